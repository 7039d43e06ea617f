/*
 * A raw Comparator that casts both arguments to ResolveInfo, so sorting elements of any other type
 * throws ClassCastException.
 */
package app;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public final class ResolveInfoComparator implements Comparator {
  public ResolveInfoComparator() {
  }

  @Override
  public int compare(Object x, Object y) {
    return compareResolveInfo((ResolveInfo) x, (ResolveInfo) y);
  }

  public int compareResolveInfo(ResolveInfo x, ResolveInfo y) {
    // 依次按priority、preferredOrder、isDefault、match降序排列
    if (x.priority != y.priority)
      return x.priority <= y.priority ? 1 : -1;
    if (x.preferredOrder != y.preferredOrder)
      return x.preferredOrder <= y.preferredOrder ? 1 : -1;
    if (x.isDefault != y.isDefault)
      return x.isDefault ? -1 : 1;
    if (x.match != y.match)
      return x.match <= y.match ? 1 : -1;
    return 0;
  }
}
