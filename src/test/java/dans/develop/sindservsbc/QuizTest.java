/*
 * Exercises the Quiz page through its sign-up dialog. tap clicks a view on a freshly built Quiz
 * page and returns the latest alert dialog. signUp fills and confirms that dialog and returns the
 * next started Intent, or null when the input is rejected, and play answers by button index. The
 * site keeps its ranking for its whole run, so the rank checks look for their own entries rather
 * than exact lists.
 */
package dans.develop.sindservsbc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class QuizTest extends SiteTest {

    AlertDialog tap(int id) {
        // page(4) builds a new MainActivity on each call, so main and its started Intents belong
        // to this tap only.
        page(4).getView().findViewById(id).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Fills the sign-up dialog, sends it, and returns the activity that it starts. */
    Intent signUp(String nome, String email) {
        AlertDialog dialog = tap(R.id.bt_iniciar);
        ((EditText) dialog.findViewById(R.id.nome_quiz)).setText(nome);
        ((EditText) dialog.findViewById(R.id.email_quiz)).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runTasks();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheRegulamento() throws Exception {
        AlertDialog dialog = tap(R.id.txtregul);
        assertEquals("Regulamento", shadowOf(dialog).getTitle());
        // The dialog message must equal the regulamento page fetched from the site, with its line
        // breaks removed.
        assertEquals(read(main.getString(R.string.url_regulamento)).replace("\n", ""), shadowOf(dialog).getMessage());
    }

    /** Signs up, answers and returns what the screen shows at the end. */
    String play(String nome, int... answers) {
        Intent intent = signUp(nome, "quiz@mail.example");
        LinearLayout layout = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get().layout;
        for (int answer : answers) {
            // Child 0 is the question text, so answer index n is child 1 + n; each click rebuilds
            // the buttons for the next question inside the same layout.
            layout.getChildAt(1 + answer).performClick();
        }
        // Runs SendScore, so the score is posted before the rank is read.
        runTasks();
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    @Test
    public void playsAndSubmitsTheScore() throws Exception {
        assertEquals("Você fez 2 de 3 pontos.", play("Bia Quiz", 1, 1, 2));  // right, wrong, right
        // The score must then appear in the site's rank JSON as nome with an integer pontos.
        assertTrue(read(main.getString(R.string.rank_link)).contains("{\"nome\":\"Bia Quiz\",\"pontos\":2}"));
    }

    @Test
    public void rejectsAnEmptyNameOrBadEmail() {
        assertNull(signUp("", "bia@mail.example"));
        assertEquals("Os dados digitados são inválidos.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(signUp("Bia", "bia@"));
        assertEquals("Os dados digitados são inválidos.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closesWhenTheQuestionsFailToLoad() {
        signUp("Bia", "bia@mail.example");  // a loaded list, which a failed load must not reuse
        File quiz = new File("stubs/quiz.json"), away = new File("target/quiz.json");
        // With the questions file moved away, the site answers 404 for it.
        assertTrue(quiz.renameTo(away));
        try {
            assertTrue(Robolectric.buildActivity(QuestionActivity.class, signUp("Bia", "bia@mail.example")).setup().get().isFinishing());
        } finally {
            away.renameTo(quiz);
        }
        assertEquals("Não foi possível carregar as perguntas.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ranksTheBestFirst() {
        play("Rank Baixo", 0, 0, 0);
        play("Rank Alto", 1, 0, 2);
        tap(R.id.bt_rank);
        Rank rank = Robolectric.buildActivity(Rank.class, shadowOf(main).getNextStartedActivity()).setup().get();
        runTasks();
        String names = "";
        for (int i = 0; i < rank.getListAdapter().getCount(); i++) {
            names += ((Map<?, ?>) rank.getListAdapter().getItem(i)).get("nome") + ";";
        }
        // Names are joined with ';' in list order, and the regex only requires the higher scorer
        // to come before the lower, with entries from other tests allowed around them.
        assertTrue(names.matches(".*Rank Alto;.*Rank Baixo;.*"));
    }
}
