package app.model;

/**
 * An item known by its name.
 */
public abstract class NamedItem {

  public final String name;


  protected NamedItem(final String name) {
    this.name = name;
  }

}
