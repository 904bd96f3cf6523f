package net.cyrebex.cyrebex_next.collection;

import java.util.List;

import net.cyrebex.cyrebex_next.model.Collection;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CollectionApiService {

    /**
     * The backend's base URL; the system property cyrebex.api.url points the app at another
     * server, such as the stand-in in stubs/backend. Both services build their URL from it.
     */
    String API_URL = System.getProperty("cyrebex.api.url", "https://backend.example/api/");

    /**
     * Interface fields are implicitly static final, so one Retrofit instance is shared. Retrofit
     * requires the trailing slash for "{id}" to resolve beneath it.
     */
    static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(API_URL + "collection/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    CollectionApiService collectionApiService = retrofit.create(CollectionApiService.class);

    /**
     * "." resolves to the base URL itself.
     */
    @GET(".")
    Call<List<Collection>> getCollection();

    @GET("{id}")
    Call<Collection> getCollection(@Path("id") long id);
}
