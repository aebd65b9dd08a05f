/*
 * Entry screen for a quiz that shows the rules, signs the player up and launches the questions. On
 * creation CarregarRegulamento downloads the rules text into regulamento, which a tap on the rules
 * text shows in a dialog. The start button asks for name and email. When they are valid, LoadQuiz
 * downloads the questions into the static quesList and then opens QuestionActivity with the
 * player's details. The rank button opens Rank.
 */
package dans.develop.sindservsbc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import dans.develop.sindservsbc.helper.JSONParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Quiz extends Fragment {
    EditText nome_ed, email_ed;
    String nomes,emails;
    Intent menu = null;
    Button bt_inicio, bt_rank;
    String regulamento = "";
    TextView txtreg;

    /**
     * Static so it can be read through getQuesList from outside this fragment; null until a
     * download succeeds, and reset to null when one fails.
     */
    static JSONArray quesList = null;


    public static JSONArray getQuesList() {
        return quesList;
    }

    /**
     * Held as a field so the finally block in LoadQuiz can close it.
     */
    BufferedReader bReader = null;
    JSONParser jsonParser = new JSONParser();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View quiz= inflater.inflate(R.layout.quiz_frag, container, false);
        bt_inicio = (Button) quiz.findViewById(R.id.bt_iniciar);
        txtreg = (TextView)quiz.findViewById(R.id.txtregul);
        // Runs alongside the rest of setup; until it finishes, regulamento stays empty and the
        // rules dialog shows no text.
        new CarregarRegulamento().execute();

        bt_inicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                View dial = inflater.inflate(R.layout.dialog_quiz, null);
                nome_ed = (EditText) dial.findViewById(R.id.nome_quiz);
                email_ed = (EditText) dial.findViewById(R.id.email_quiz);
                // Read right after inflating, before the user can type, so these hold only the
                // fields' initial text; the Enviar handler reads the fields again.
                nomes = ""+nome_ed.getText();
                emails = ""+email_ed.getText();

                builder.setTitle("Cadastre-se para jogar o quiz")
                        .setMessage("Digite as informações abaixo para poder concorrer ao quiz")
                        .setView(dial)
                                // Add action buttons
                        .setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Prepending "" turns each Editable into a String; the name only
                                // needs to be non-empty, while the email must match Android's
                                // address pattern.
                                if(Patterns.EMAIL_ADDRESS.matcher(""+email_ed.getText()).matches() && !(""+nome_ed.getText()).isEmpty()) {
                                    // The values go into the task's constructor, so they are fixed
                                    // at the moment of the click.
                                    new LoadQuiz(""+nome_ed.getText(),""+email_ed.getText()).execute();
                                }else{
                                    Toast.makeText(getActivity(), "Os dados digitados são inválidos.", Toast.LENGTH_LONG).show();
                                                dialog.cancel();
                                }


                            }
                        })
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        bt_rank = (Button) quiz.findViewById(R.id.bt_rank);
        bt_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity().getApplicationContext(), Rank.class);
                startActivity(intent);
            }
        });
        txtreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Shows whatever regulamento holds at tap time, which is the fixed error text if
                // the download failed.
                builder.setMessage(regulamento)
                        .setTitle("Regulamento")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();

                alert.show();
            }
        });

        return quiz;
    }
    class LoadQuiz extends AsyncTask<String, String, String> {
        private  String nome,email;
        public LoadQuiz(String nome,String email){
            this.nome=nome;
            this.email=email;
        }

        protected String doInBackground(String... args) {
            try {
                URL url = new URL(getResources().getString(R.string.quiz_link));
                bReader = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                StringBuilder quesString = new StringBuilder();
                String aJsonLine= "";
                // The whole body is read line by line and joined without separators, which keeps
                // the JSON parseable.
                while ((aJsonLine = bReader.readLine()) != null) {
                    quesString.append(aJsonLine);
                }
                Log.d(getClass().toString(), quesString.toString());
                JSONObject jObj = new JSONObject(quesString.toString());
                // Expects a top-level object with a "Questions" array.
                quesList = jObj.getJSONArray("Questions");
                Log.d(getClass().getName(), "Num Questions "+quesList.length());
            } catch (Exception e) {
                // On failure no stale question list is kept, and QuestionActivity says so; the reader is closed below
                quesList = null;
            } finally {
                try {
                    bReader.close();
                } catch (Exception ex) {
                    Log.e("", ex.getMessage().toString(), ex.getCause());
                }
            }

            return null;
        }
        /**
         * Runs whether or not the download worked, passing the name and email as "nomes" and
         * "emails".
         */
        protected void onPostExecute(String file_url) {
            Intent intent = new Intent(getActivity(),
                    QuestionActivity.class);
            intent.putExtra("nomes",nome);
            intent.putExtra("emails",email);
            startActivity(intent);
        }
    }
    class CarregarRegulamento extends AsyncTask<String, String, String> {
        String aux_str;
        protected String doInBackground(String... args) {
            StringBuffer result = new StringBuffer();
            String inputLine;


            try {
                URL jsonUrl = new URL(getResources().getString(R.string.url_regulamento));
                InputStreamReader isr = new InputStreamReader(jsonUrl
                        .openStream());
                BufferedReader in = new BufferedReader(isr);

                // Lines are joined with no separator, so "a\nb" becomes "ab" and the rules lose
                // their line breaks.
                while ((inputLine = in.readLine()) != null)
                    result.append(inputLine);
                in.close();
                isr.close();

            }

            catch (Exception ex) {
                // Replaces any partly read text with a fixed message in Portuguese.
                result = new StringBuffer("Não foi possível carregar o regulamento. Tente novamente mais tarde");

                Log.e("LOADING TXT", ex.toString());

            }


            // Kept in a field so onPostExecute, on the UI thread, can copy it into regulamento.
            aux_str = result.toString();

            return null;
        }

        /**
         * After completing background task store the loaded rules text
         **/
        protected void onPostExecute(String file_url) {
            regulamento  = aux_str;

        }

    }
}
