/*
 * Stateless singleton that casts the shape to MessageImpl and hands it to MessageSources, ignoring
 * the container.
 */
package unnamed;

final class ElementConverter implements PrimitiveFactory {
  static final ElementConverter INSTANCE = new ElementConverter();

  private ElementConverter() {}

  @Override
  public ConsentSettingsSource createPrimitive(Key2 shape, Singleton2 container) {
    return MessageSources.access$6900((MessageImpl) shape);
  }
}
