/*
 * Lists the titles of an RSS feed and opens a tapped item in DetailActivity. LoadFeed downloads
 * and parses the feed off the main thread, collecting the titles for the list and, in the same
 * order, an RSSFeed of title, description and image. onPostExecute then publishes that feed to the
 * field and the titles to the list. A tap sends the whole feed plus the row position, so the
 * detail screen picks the item at the index of the row.
 */
package dans.develop.sindservsbc;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Noticias extends ListFragment {
    RSSFeed feed;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new LoadFeed().execute();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(getActivity(), DetailActivity.class);
        i.putExtra("feed", feed);
        i.putExtra("pos", position);
        startActivity(i);
    }

    /**
     * Returns the text of the first descendant element with this tag; if there is none, item(0) is
     * null and the call throws.
     */
    static String text(Element item, String tag) {
        return item.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * Background Async Task to load the RSS feed and list its titles
     * */
    class LoadFeed extends AsyncTask<String, String, List<String>> {
        RSSFeed loaded = new RSSFeed();

        protected List<String> doInBackground(String... args) {
            List<String> titles = new ArrayList<String>();
            try {
                NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(getResources().getString(R.string.feed_link)).getElementsByTagName("item");
                for (int i = 0; i < items.getLength(); i++) {
                    Element item = (Element) items.item(i);
                    NodeList enclosure = item.getElementsByTagName("enclosure");
                    // Without an enclosure element, the literal "Nulo" is stored as the image.
                    String image = enclosure.getLength() > 0
                            ? ((Element) enclosure.item(0)).getAttribute("url") : "Nulo";
                    String title = text(item, "title");
                    titles.add(title);
                    loaded.addItem(new RSSItem(title, text(item, "description"), image));
                }
            } catch (Exception e) {
                // Any exception, including one for a missing title or description, stops parsing
                // at that item; the titles gathered up to then are still returned and listed.
                Log.e("Noticias", "Error loading the feed", e);
            }
            return titles;
        }

        protected void onPostExecute(List<String> titles) {
            feed = loaded;
            setListAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, titles));
        }
    }
}
