/*
 * Stand-in for the HTTP library's POST request, under the shrunk name the app uses (no registry
 * serves the library): the form params go to the url through the global client b.d.a.a_2.
 */
package b.d.a.k.c;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class d {

    private final String url;
    private final Map<String, String> params;

    public d(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return b.d.a.a_2.i().execute(new Request.Builder().url(url).post(form.build()));
    }
}
