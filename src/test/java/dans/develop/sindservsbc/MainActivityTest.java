/*
 * Checks the pager and three of its pages against the local site's files. Each check builds a
 * fresh MainActivity through SiteTest.page, and tap clicks a list row. A test then follows the
 * Intent the click started into an activity built by Robolectric and reads what that activity
 * shows.
 */
package dans.develop.sindservsbc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start and the pages Notícias, Convênios and Diretoria. */
public class MainActivityTest extends SiteTest {

    @Test
    public void showsTheFiveSectionsAsTitledPages() {
        Class<?>[] sections = {Noticias.class, Convenios.class, Diretoria.class, Fale.class, Quiz.class};
        String[] titles = {"Notícias", "Convênios", "Diretoria", "Fale Conosco", "Quiz"};
        for (int i = 0; i < 5; i++) {
            // page(i) starts a new activity each time, so every section is created and loaded on
            // its own.
            assertTrue(sections[i].isInstance(page(i)));
            assertEquals(titles[i], ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getPageTitle(i));
        }
    }

    ListView tap(int page, int position) {
        ListView list = ((ListFragment) page(page)).getListView();
        // Clicks with a row view taken from the adapter and passes the position as the row id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return list;
    }

    /** Returns what the DetailFragment of a tapped news item shows. */
    String openNews(int position) {
        ListView list = tap(0, position);
        // The feed served here has two items: row 0 has an enclosure and row 1 has none.
        assertEquals(2, list.getCount());
        assertEquals("Reajuste salarial aprovado", list.getItemAtPosition(1));
        // The Intent started by Noticias carries the feed and the position and builds the
        // DetailActivity.
        Intent detail = shadowOf(main).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        // The fragment writes its HTML through loadDataWithBaseURL, whose data the WebView shadow
        // keeps.
        return shadowOf((WebView) activity.findViewById(R.id.desc)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void noticiasListsTheFeedAndShowsTheTappedItem() {
        String html = openNews(1);
        assertTrue(html.contains("<strong>Reajuste salarial aprovado</strong>"));
        assertTrue(html.contains("O reajuste de 5% foi aprovado"));
        assertFalse(html.contains("<img"));
    }

    @Test
    public void noticiasShowsTheEnclosureAsImage() {
        assertTrue(openNews(0).contains("<img alt='' width='100%' height='auto' src=\"http://127.0.0.1:8765/assembleia.png\"/>"));
    }

    @Test
    public void conveniosListsCategoriesAndOpensTheirItems() {
        // Convênios rows are maps built from the category JSON, with every value held as a string.
        Map<?, ?> educacao = (Map<?, ?>) tap(1, 1).getItemAtPosition(1);
        assertEquals("2", educacao.get("id"));
        assertEquals("Educação", educacao.get("nome"));
        assertEquals("2", educacao.get("songs_count"));

        Intent intent = shadowOf(main).getNextStartedActivity();
        // The category's Intent becomes a TrackListActivity titled by the category name.
        TrackListActivity tracks = Robolectric.buildActivity(TrackListActivity.class, intent).setup().get();
        assertEquals("Educação", tracks.getTitle());
        Map<?, ?> item = (Map<?, ?>) tracks.getListAdapter().getItem(1);
        assertEquals("Faculdade Aberta", item.get("nome"));
        assertEquals("http://faculdade.example", item.get("url"));
    }

    @Test
    public void conveniosEmptyCategoryOpensNothing() {
        // Row 2 is the last of three categories, and that category has no items.
        assertEquals(3, tap(1, 2).getCount());
        assertEquals("Não há itens nessa categoria", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void diretoriaLoadsTheBoardPage() throws Exception {
        String url = shadowOf((WebView) page(2).getView().findViewById(R.id.desc)).getLastLoadedUrl();
        assertEquals(main.getString(R.string.diretoria_link), url);
        // Fetches the same URL directly to confirm the site serves the board page.
        assertTrue(read(url).contains("Presidente"));
    }
}
