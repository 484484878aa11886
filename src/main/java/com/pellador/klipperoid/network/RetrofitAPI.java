/*
 * Declares the printer host's HTTP endpoints as Retrofit calls; RetrofitClient binds them to a
 * base URL, and Gson turns each response body into ResponseJSON or ResponseString. Every method
 * sends the key in an X-Api-Key header, and no request goes out until the caller executes or
 * enqueues the returned Call. Paths carry no leading slash, so they resolve relative to the base
 * URL's path.
 */
package com.pellador.klipperoid.network;

import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.model.ResponseString;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryName;

public interface RetrofitAPI {
    @GET("access/api_key")
    Call<ResponseString> getApiKey(@Header("X-Api-Key") String apikey);
    @GET("printer/info")
    Call<ResponseJSON> getPrinterInfo(@Header("X-Api-Key") String apikey);
    @GET("server/files/metadata?")
    Call<ResponseJSON> getMetadata(@Header("X-Api-Key") String apikey, @Query("filename") String filename);
    @POST("printer/print/start")
    Call<ResponseString> postStartPrint(@Header("X-Api-Key") String apikey, @Query("filename") String filename);
    @POST("printer/print/pause")
    Call<ResponseString> postPausePrint(@Header("X-Api-Key") String apikey);
    @POST("printer/print/resume")
    Call<ResponseString> postResumePrint(@Header("X-Api-Key") String apikey);
    @POST("printer/print/cancel")
    Call<ResponseString> postCancelPrint(@Header("X-Api-Key") String apikey);
    @POST("printer/emergency_stop")
    Call<ResponseString> postEmergencyStop(@Header("X-Api-Key") String apikey);
    @POST("printer/firmware_restart")
    Call<ResponseString> postFirmwareRestart(@Header("X-Api-Key") String apikey);
    @POST("printer/restart")
    Call<ResponseString> postHostRestart(@Header("X-Api-Key") String apikey);
    @POST("printer/gcode/script")
    Call<ResponseString> postRunGcode(@Header("X-Api-Key") String apikey, @Query("script") String gcode);
    @GET("printer/objects/list")
    Call<ResponseJSON> getPrinterObjectsList(@Header("X-Api-Key") String apikey);
    @POST("printer/objects/subscribe")
    Call<ResponseString> postSubscribe(@Header("X-Api-Key") String apikey, @QueryName String query);
    @GET("server/files/directory")
    Call<ResponseJSON> getDirectoryInfo(@Header("X-Api-Key") String apikey, @Query("path") String path);
    /**
     * Same endpoint as getDirectoryInfo but sends no path parameter at all.
     */
    @GET("server/files/directory")
    Call<ResponseJSON> getRootDirectoryInfo(@Header("X-Api-Key") String apikey);
    /**
     * The count is fixed in the path, so each call asks for at most 100 stored entries.
     */
    @GET("server/gcode_store?count=100")
    Call<ResponseJSON> getGcodeStore(@Header("X-Api-Key") String apikey);
    @GET("printer/objects/query")
    Call<ResponseJSON> getPrinterObjStatus(@Header("X-Api-Key") String apikey, @QueryName String query);
    /**
     * Object names are written into the path as valueless query names, so the call needs no
     * parameter; querying another object means editing this string.
     */
    @GET("printer/objects/query?print_stats&gcode_move&toolhead&extruder&heater_bed&fan&display_status")
    Call<ResponseJSON> getDashboardStats(@Header("X-Api-Key") String apikey);
    @GET("printer/objects/query?print_stats&display_status")
    Call<ResponseJSON> getMonitorStats(@Header("X-Api-Key") String apikey);
    @POST("machine/reboot")
    Call<ResponseString> postMachineReboot(@Header("X-Api-Key") String apikey);
    @POST("machine/shutdown")
    Call<ResponseString> postMachineShutdown(@Header("X-Api-Key") String apikey);
    @POST("server/restart")
    Call<ResponseString> postServerRestart(@Header("X-Api-Key") String apikey);
}
