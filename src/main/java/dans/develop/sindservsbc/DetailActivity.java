/*
 * Hosts a DetailFragment full-screen and passes it the starting Intent's extras, such as the feed
 * and position that Noticias puts there.
 */
package dans.develop.sindservsbc;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class DetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            DetailFragment detail = new DetailFragment();
            detail.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commit();
        }
    }
}
