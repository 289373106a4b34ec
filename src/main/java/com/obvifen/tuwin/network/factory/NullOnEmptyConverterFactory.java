/*
 * Wraps the next response-body converter in the Retrofit chain so that an empty body yields null
 * instead of reaching that converter. As a factory, it asks Retrofit for the converter after
 * itself and returns a NullConverter around it.
 */
package com.obvifen.tuwin.network.factory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passing this factory as the one to skip makes Retrofit return a later converter rather
        // than this factory again.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new NullConverter(delegate);
    }

    class NullConverter implements Converter<ResponseBody, Object> {

        private Converter<ResponseBody, ?> delegate;

        public NullConverter(Converter<ResponseBody, ?> delegate) {
            super();
            this.delegate = delegate;
        }

        public Converter<ResponseBody, ?> getDelegate() {
            return delegate;
        }

        @Override
        public Object convert(ResponseBody value) throws IOException {
            // OkHttp reports -1 when the length is unknown, so a chunked body still goes to the
            // delegate; only a null body, a known zero length or a missing delegate returns null.
            if (value == null || value.contentLength() == 0 || delegate == null) {
                return null;
            }
            return delegate.convert(value);
        }
    }
}
