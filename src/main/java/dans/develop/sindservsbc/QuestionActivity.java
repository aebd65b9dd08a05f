/*
 * Runs the quiz on screen with a single question TextView and one button per answer. A tap scores
 * its answer, advances qid and rebuilds the buttons for the next question; after the last
 * question, the score replaces the question text and SendScore posts it to the rank URL. qid is
 * both the index of the current question and the number answered so far, and pontos counts the
 * right answers.
 */
package dans.develop.sindservsbc;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dans.develop.sindservsbc.helper.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the questions of Quiz.getQuesList() one at a time, counts the right
 * answers, shows the score and sends it to the ranking.
 */
public class QuestionActivity extends Activity {
    /**
     * Read once when the activity is constructed; a null or empty list makes onCreate show a toast
     * and finish before any view is built.
     */
    JSONArray quesList = Quiz.getQuesList();
    JSONParser jsonParser = new JSONParser();
    int qid = 0, pontos = 0;
    LinearLayout layout;
    TextView txtQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (quesList == null || quesList.length() == 0) {
            Toast.makeText(this, "Não foi possível carregar as perguntas.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        txtQuestion = new TextView(this);
        layout.addView(txtQuestion);
        setContentView(layout);
        setQuestionView();
    }

    private void setQuestionView() {
        // Keeps the question TextView at index 0 and drops the previous answer buttons; on the
        // first call the child count is 1, so nothing is removed.
        layout.removeViews(1, layout.getChildCount() - 1);
        // qid grows by exactly one per tap and the end screen adds no buttons, so this equality is
        // met once; with 3 questions answered right, wrong, right, it shows 2 of 3.
        if (qid == quesList.length()) {
            txtQuestion.setText("Você fez " + pontos + " de " + qid + " pontos.");
            new SendScore().execute();
            return;
        }
        final JSONObject question = quesList.optJSONObject(qid);
        txtQuestion.setText(question.optString("question"));
        JSONArray answers = question.optJSONArray("answers");
        for (int i = 0; i < answers.length(); i++) {
            final int answer = i;
            Button bt = new Button(this);
            bt.setText(answers.optString(i));
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An answer counts when its index equals the question's correct value; optInt
                    // gives 0 when that key is absent.
                    if (answer == question.optInt("correct")) pontos++;
                    qid++;
                    setQuestionView();
                }
            });
            layout.addView(bt);
        }
    }

    class SendScore extends AsyncTask<String, String, String> {
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The name and email come from the "nomes" and "emails" extras of the Intent that
            // started the quiz.
            params.add(new BasicNameValuePair("nome", getIntent().getStringExtra("nomes")));
            params.add(new BasicNameValuePair("email", getIntent().getStringExtra("emails")));
            params.add(new BasicNameValuePair("pontos", "" + pontos));
            return jsonParser.makeHttpRequest(getString(R.string.rank_link), "POST", params);
        }
    }
}
