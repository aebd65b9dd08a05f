/*
 * Keeps news items in insertion order and is Serializable, so a whole feed can travel as an Intent
 * extra.
 */
package dans.develop.sindservsbc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RSSFeed implements Serializable {
	private final List<RSSItem> items = new ArrayList<RSSItem>();

	public void addItem(RSSItem item) {
		items.add(item);
	}

	public RSSItem getItem(int location) {
		return items.get(location);
	}
}
