/*
 * Retrofit converter for calls whose body is not needed: it closes the body to free its resources
 * and returns null.
 */
package app.network;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class VoidResponseConverter implements Converter<ResponseBody, Void> {

    @Override
    public Void convert(ResponseBody response) {
        response.close();
        return null;
    }
}
