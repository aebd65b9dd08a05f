/*
 * Tests the contact form on page 3 end to end against a GreenMail SMTP server that the rule starts
 * for each test. send fills the four fields, clicks send and runs the queued work. A valid form
 * must arrive as one mail with a fixed subject and body, and the clear button must then empty
 * every field. An invalid email or phone must only show a toast, and a stopped server must leave
 * no dialog showing and report the error.
 */
package dans.develop.sindservsbc;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FaleTest extends SiteTest {
    @Rule
    public final GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP);
    final int[] fields = {R.id.txt_nome, R.id.txt_email, R.id.txt_phone, R.id.txt_mensagem};
    View fale;

    void send(String email, String phone) {
        // Mail reads the host and port through system properties, so these point it at GreenMail;
        // port 3025 matches ServerSetupTest.SMTP.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", "3025");
        smtp.setUser("sender@mail.example", "YOUR_MAIL_PASSWORD");
        fale = page(3).getView();
        String[] values = {"Ana", email, phone, "Quero me filiar"};
        // The values follow the order of fields: name, email, phone, message.
        for (int i = 0; i < 4; i++) {
            ((EditText) fale.findViewById(fields[i])).setText(values[i]);
        }
        fale.findViewById(R.id.buttonSend).performClick();
        // Runs the send task queued by the click, along with the UI work it posts.
        runTasks();
    }

    @Test
    public void sendsTheFormAndClears() throws Exception {
        send("ana@mail.example", "(11) 4444-5555");
        MimeMessage[] sent = smtp.getReceivedMessages();
        assertEquals(1, sent.length);
        assertEquals("contato@sindicato.example", sent[0].getAllRecipients()[0].toString());
        assertEquals("Fale - Ana", sent[0].getSubject());
        // Mail lines arrive ending in CRLF, so the \r characters are stripped before the body is
        // compared.
        assertEquals("Nome: Ana\n Telefone: (11) 4444-5555\n Email: ana@mail.example\n Mensagem: Quero me filiar",
                GreenMailUtil.getBody(sent[0]).replace("\r", ""));

        fale.findViewById(R.id.buttonLimpar).performClick();
        for (int id : fields) {
            assertEquals("", ((EditText) fale.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void rejectsABadEmailOrPhone() {
        send("ana@", "(11) 4444-5555");
        assertEquals("Os dados digitados são inválidos.", ShadowToast.getTextOfLatestToast());
        // Clears the last toast so the next assertion cannot pass on the first one.
        ShadowToast.reset();
        send("ana@mail.example", "telefone");
        assertEquals("Os dados digitados são inválidos.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void saysWhenTheMailFails() {
        // With the server stopped, the SMTP connection fails and the form takes its failure path.
        smtp.stop();
        send("ana@mail.example", "(11) 4444-5555");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Não foi possível enviar a mensagem.", ShadowToast.getTextOfLatestToast());
    }
}
