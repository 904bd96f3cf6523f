/*
 * Declares the Retrofit endpoints for modification requests against the same base URL as
 * CollectionApiService, with Gson converting JSON. The static client and proxy are built once,
 * when the interface is first initialized, and all callers share them through requestApiService.
 */
package net.cyrebex.cyrebex_next.modification_request;

import java.util.List;

import net.cyrebex.cyrebex_next.collection.CollectionApiService;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ModificationRequestApiService {
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(CollectionApiService.API_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    ModificationRequestApiService requestApiService = retrofit.create(ModificationRequestApiService.class);

    /**
     * The collection id replaces {id}, giving a path such as collection/5/request relative to the
     * base URL.
     */
    @GET("collection/{id}/request")
    Call<List<ModificationRequest>> getAllModificationRequestByCollectionId(
            @Path("id") int collectionId
    );

    /**
     * The request is sent as a Gson JSON body; Void means the response body is not read.
     */
    @POST("request")
    Call<Void> createModificationRequest(
            @Body ModificationRequest request
    );
}
