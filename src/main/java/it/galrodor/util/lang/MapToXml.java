/*
 * Renders a String-to-String HashMap as tag-wrapped text, each key naming both the opening and
 * closing tag around its value. get wraps all entries in hashmap root tags on one line and prints
 * the result to standard output; get2 writes one element per line ending with Consts.NEW_LINE and
 * no root tags. Neither method escapes keys or values.
 */
package it.galrodor.util.lang;

import it.galrodor.types.Consts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapToXml {

  public static String fSTART_CHAR  = "<hashmap>";

  public static String fEND_CHAR    = "</hashmap>";

  public static String fNULL        = "null";

  private static int length;

  /**
   * A null map gives the text null; entries follow HashMap iteration order, e.g. {a=1} gives
   * <hashmap><a>1</a></hashmap>.
   */
  public static String get(HashMap<String, String> map) {
    if (map == null) {
      return fNULL;
    }
    StringBuffer result = new StringBuffer();
    length = map.size();
    result.append(fSTART_CHAR);
    for (String string : map.keySet()) {
      Object keyObject = string;
      Object valueObject = map.get(keyObject);
      result.append("<");
      result.append(keyObject.toString());
      result.append(">");
      // A null value is written as the text "null".
      result.append(valueObject);
      result.append("</");
      result.append(keyObject.toString());
      result.append(">");
    }
    result.append(fEND_CHAR);
    System.out.println("result is:" + result.toString());
    return result.toString();
  }

  /**
   * A null map throws NullPointerException here, unlike get, and each line ends with
   * Consts.NEW_LINE.
   */
  public static String get2(HashMap<String, String> map) {
    String strLine = "";
    Set<Map.Entry<String, String>> set = map.entrySet();
    Iterator<Map.Entry<String, String>> it = set.iterator();
    while (it.hasNext()) {
      Map.Entry<String, String> entry = it.next();
      String tag = entry.getKey().toString();
      strLine += openXmlTagWith(tag);
      strLine += entry.getValue();
      strLine += closeXmlTagWith(tag);
      strLine += Consts.NEW_LINE;
    }
    return strLine;
  }

  private static String closeXmlTagWith(String tag) {
    String result = "</" + tag + ">";
    return result;
  }

  private static String openXmlTagWith(String tag) {
    String result = "<" + tag + ">";
    return result;
  }

}
