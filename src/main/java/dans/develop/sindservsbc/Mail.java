/*
 * Builds one plain-text email and sends it through JavaMail SMTP with a login: the setters store
 * sender, recipients, subject and body, send() copies them into a MimeMessage, and the Session
 * calls back getPasswordAuthentication for the credentials given to the constructor.
 */
package dans.develop.sindservsbc;

import android.text.TextUtils;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Sends by SMTP with auth to the server in the mail.smtp.host / mail.smtp.port properties. */
public class Mail extends Authenticator {
    private final String user, password;
    private String[] to;
    private String from, subject, body;

    public Mail(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void setTo(String[] to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean send() throws MessagingException {
        // System properties become the defaults of a private copy, so a host and port set with
        // System.setProperty are seen, while the auth flag stays local to this send.
        Properties props = new Properties(System.getProperties());
        props.setProperty("mail.smtp.auth", "true");
        MimeMessage msg = new MimeMessage(Session.getInstance(props, this));
        msg.setFrom(new InternetAddress(from));
        // The recipients are joined with commas and parsed back, so a two-element array gives two
        // TO addresses.
        msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(TextUtils.join(",", to)));
        msg.setSubject(subject, "UTF-8");
        msg.setText(body, "UTF-8");
        // A failure throws MessagingException to the caller, so the true return is reached only
        // after a completed send.
        Transport.send(msg);
        return true;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }
}
