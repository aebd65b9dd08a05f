/*
 * Shows the app's sections as swipeable pages, one for each entry of the secoes string array, each
 * titled by that entry and given a fragment chosen by its position.
 */
package dans.develop.sindservsbc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/** The five sections as pages, with their titles above. */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final String[] secoes = getResources().getStringArray(R.array.secoes);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager under a tag
        // built from the pager id and the position, and SiteTest.page looks pages up by that tag.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 get fixed sections, and every other position gets a Quiz
                // (position 4 with five titles).
                switch (position) {
                    case 0: return new Noticias();
                    case 1: return new Convenios();
                    case 2: return new Diretoria();
                    case 3: return new Fale();
                    default: return new Quiz();
                }
            }

            @Override
            public int getCount() {
                return secoes.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return secoes[position];
            }
        });
    }
}
