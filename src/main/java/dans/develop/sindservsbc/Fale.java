/*
 * Contact form that emails the user's name, phone, email and message to an address from string
 * resources. The send button validates email and phone; SendEmailAsyncTask then builds the message
 * on the UI thread and sends it in the background behind a modal progress dialog. Failure is
 * reported with a toast. The clear button empties all four fields.
 */
package dans.develop.sindservsbc;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;

public class Fale extends Fragment {

    /**
     * Shared by onPreExecute, doInBackground and onPostExecute of the running task.
     */
    ProgressDialog pDialog;

    EditText txt_nome;
    EditText txt_email;
    EditText txt_phone;
    EditText txt_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fale = inflater.inflate(R.layout.fale_frag, container, false);

        Button send = (Button)fale.findViewById(R.id.buttonSend);
        Button limpar = (Button)fale.findViewById(R.id.buttonLimpar);

        txt_nome = (EditText)fale.findViewById(R.id.txt_nome);
        txt_phone = (EditText)fale.findViewById(R.id.txt_phone);
        txt_email = (EditText)fale.findViewById(R.id.txt_email);
        txt_msg = (EditText)fale.findViewById(R.id.txt_mensagem);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email =txt_email.getText().toString();
                String telefone = txt_phone.getText().toString();
                // Only email and phone are checked, against Android's built-in patterns; name and
                // message may be empty.
                if(Patterns.EMAIL_ADDRESS.matcher(email).matches() && Patterns.PHONE.matcher(telefone).matches()) {
                    new SendEmailAsyncTask().execute();
                }else{
                    Toast.makeText(getActivity(), "Os dados digitados são inválidos.", Toast.LENGTH_LONG).show();

                }}
            });
        limpar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing does not affect a message already being sent, since the task copied the
                // text when it was constructed.
                txt_nome.setText("");
                txt_phone.setText("");
                txt_email.setText("");
                txt_msg.setText("");

            }
        });
        return fale;
    }
    class SendEmailAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Built with its credentials when the task is constructed, before any network use.
         */
        Mail m = new Mail("sender@mail.example", "YOUR_MAIL_PASSWORD");

        /**
         * Runs on the UI thread inside the click handler, so the fields are captured as they are
         * at the moment of the click.
         */
        public SendEmailAsyncTask() {

            String[] toArr = {getResources().getString(R.string.email_send)};
            m.setTo(toArr);
            m.setFrom("sender@mail.example");
            m.setSubject("Fale - " + txt_nome.getText());
            m.setBody("Nome: " + txt_nome.getText() + "\n Telefone: " + txt_phone.getText()
                    + "\n Email: " + txt_email.getText() + "\n Mensagem: " + txt_msg.getText());
        }

        @Override

        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Enviando mensagem...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // True means send returned without throwing, even when it reports false; only an
                // exception gives false.
                if (m.send() && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                return true;
            } catch (AuthenticationFailedException e) {
                Log.e(SendEmailAsyncTask.class.getName(), "Bad account details");
                e.printStackTrace();
                return false;
            } catch (MessagingException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }


        @Override
        protected void onPostExecute(Boolean result) {
            // Dismissed here in every case; success shows no message, failure a toast.
            pDialog.dismiss();
            if (!result) {
                Toast.makeText(getActivity(), "Não foi possível enviar a mensagem.", Toast.LENGTH_LONG).show();
            }
        }

    }
}
