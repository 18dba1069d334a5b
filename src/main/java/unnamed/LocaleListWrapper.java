/*
 * Implements LocaleListInterface on API 24 and above by delegating each call to a platform
 * LocaleList.
 */
package unnamed;

import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import java.util.Locale;

@RequiresApi(24)
final class LocaleListWrapper implements LocaleListInterface {

  private final LocaleList localeList;

  LocaleListWrapper(LocaleList localeList) {
    this.localeList = localeList;
  }

  @Override
  public boolean equals(Object obj) {
    // Compares the wrapped LocaleList with the other object's list, which matches hashCode below,
    // since that also uses the wrapped list.
    return localeList.equals(((LocaleListInterface) obj).getLocaleList());
  }

  @Override
  public Locale get(int index) {
    return localeList.get(index);
  }

  @Override
  public Locale getFirstMatch(String[] locales) {
    return localeList.getFirstMatch(locales);
  }

  @Override
  public Object getLocaleList() {
    return localeList;
  }

  @Override
  public int hashCode() {
    return localeList.hashCode();
  }

  @Override
  public int indexOf(Locale locale) {
    return localeList.indexOf(locale);
  }

  @Override
  public boolean isEmpty() {
    return localeList.isEmpty();
  }

  @Override
  public int size() {
    return localeList.size();
  }

  @Override
  public String toLanguageTags() {
    return localeList.toLanguageTags();
  }

  @Override
  public String toString() {
    return localeList.toString();
  }
}
