/*
 * Retrofit service with one GET request to rank.php. It sends seven query parameters and gives
 * back the response body as a Rank.
 */
package acitivty.Interface;

import acitivty.model.Rank;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ILoadData {

    /**
     * Retrofit leaves out any query parameter whose argument is null.
     */
    @GET("rank.php")
    Call<Rank> getRank(@Query("type") String type,
                       @Query("deviceID") String deviceID,
                       @Query("code") String code,
                       @Query("version") String version,
                       @Query("country") String country,
                       @Query("timereg") String timereg,
                       @Query("package") String packagename);
}
