/*
 * Natural-order comparator for file names such as migration scripts. It skips spaces and leading
 * zeros, compares runs of digits by numeric length and then by first differing digit, and compares
 * everything else by character code. The count of skipped zeros breaks a final tie.
 */
package com.garvinex.analytics.storage;

import java.util.Comparator;

/**
 * Compares files based on version numbers in each string.
 */
public class VersionComparator implements Comparator<Object> {

  /**
   * Past the end this returns the NUL char, which is neither a digit nor a space char. Every scan
   * loop therefore stops there, and both strings ending shows up as c1 == 0 && c2 == 0.
   */
  static char charOrZero(String s, int i) {
    return i >= s.length() ? 0 : s.charAt(i);
  }

  // compares two runs of digits: the longer run wins, otherwise the first differing digit decides
  int compareNumericSuffix(String s1, String s2) {

    int result = 0;

    int i = 0, j = 0;
    for (;;) {
      char c1 = charOrZero(s1, i);
      char c2 = charOrZero(s2, j);

      // Both runs end at the same point, so they have equal length and the first differing digit,
      // if any, decides.
      if (!Character.isDigit(c1) && !Character.isDigit(c2)) {
        break;
      } else if (!Character.isDigit(c1)) {
        // s1's run ended first, so its number has fewer digits and is smaller. For "2.sql" against
        // "10.sql" this returns -1 at the second character, even though 2 > 1 was seen first.
        return -1;
      } else if (!Character.isDigit(c2)) {
        return 1;
      }
      // Only the first differing digit is recorded, and later digits cannot override it.
      if (c1 < c2) {
        if (result == 0) result = -1;
      } else if (c1 > c2) {
        if (result == 0) result = 1;
      } else if (c1 == 0 && c2 == 0) {
        return result;
      }
      i++;
      j++;
    }
    return result;
  }

  @Override
  public int compare(Object o1, Object o2) {

    String s1 = o1.toString();
    String s2 = o2.toString();

    int i = 0, j = 0;
    for (;;) {

      int countLeadingZerosS1 = 0;
      int countLeadingZerosS2 = 0;

      // skip any leading zeros
      char c1 = charOrZero(s1, i);
      // Spaces and zeros before the next character are skipped on both sides, so "007" compares
      // like "7". The zero count serves only as the final tie-breaker.
      while (Character.isSpaceChar(c1) || c1 == '0') {
        if (c1 == '0') {
          countLeadingZerosS1++;
        } else { // reset count on whitespace
          countLeadingZerosS1 = 0;
        }
        c1 = charOrZero(s1, ++i);
      }
      char c2 = charOrZero(s2, j);
      while (Character.isSpaceChar(c2) || c2 == '0') {
        if (c2 == '0') {
          countLeadingZerosS2++;
        } else { // reset count on whitespace
          countLeadingZerosS2 = 0;
        }
        c2 = charOrZero(s2, ++j);
      }
      // When both sides stand at a digit, the whole numeric runs are compared first, so "9.sql"
      // against "10.sql" gives -1 here.
      if (Character.isDigit(c1) && Character.isDigit(c2)) {
        String a = s1.substring(i);
        String b = s2.substring(j);
        int result = compareNumericSuffix(a, b);
        if (result != 0) return result;
      }
      // Both strings ended with no difference found. The side that skipped more zeros in this last
      // step sorts after the other.
      if (c1 == 0 && c2 == 0) {
        return countLeadingZerosS1 - countLeadingZerosS2;
      }
      // Non-digit characters, such as those in ".sql", compare by UTF-16 code. Equal characters
      // move both indices on.
      if (c1 < c2) {
        return -1;
      } else if (c1 > c2) {
        return 1;
      }
      i++;
      j++;
    }
  }

}
