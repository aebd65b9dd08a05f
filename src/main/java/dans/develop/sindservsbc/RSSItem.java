/*
 * Holds one news item's title, description and image as final strings; it is Serializable so that
 * an RSSFeed holding it can be passed in an Intent.
 */
package dans.develop.sindservsbc;

import java.io.Serializable;

public class RSSItem implements Serializable {
	private final String title, description, image;

	public RSSItem(String title, String description, String image) {
		this.title = title;
		this.description = description;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}
}
