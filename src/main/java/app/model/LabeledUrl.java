/*
 * Holds a named link with an optional title and URL, and gives it value equality over name, title
 * and url so that equal instances also produce equal hash codes.
 */
package app.model;

import app.util.Hashing;

import java.util.Objects;

public final class LabeledUrl extends NamedItem {

  public final String url;
  public final String title;


  public LabeledUrl(final String name, final String title, final String url) {
    super(name);
    this.title = title;
    this.url = url;
  }


  @Override
  public final boolean equals(final Object o) {
    if( this == o ) {
      return true;
    }
    if( o == null || getClass() != o.getClass() ) {
      return false;
    }

    final LabeledUrl that = (LabeledUrl)o;
    return name.equals(that.name) &&
          Objects.equals(title, that.title) &&
          Objects.equals(url, that.url);
  }

  @Override
  public final int hashCode() {
    final int base = Hashing.combine(527, name, 31);
    // A null title or url adds 0 to the hash, which agrees with Objects.equals treating two nulls
    // as equal.
    return 31*(base+(title!=null? title.hashCode(): 0))+(url!=null? url.hashCode(): 0);
  }

  @Override
  public final String toString() {
    // The title is left out here, so two unequal links can print the same text.
    return name+": url="+url;
  }

}
