/*
 * Stand-in for the HTTP library's common headers, under the shrunk name the app uses
 * (no registry serves the library): header name to value, sent with every request.
 */
package b.d.a.j;

import java.util.LinkedHashMap;

public class a_2 extends LinkedHashMap<String, String> {
}
