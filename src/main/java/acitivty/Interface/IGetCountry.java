/*
 * Callback that receives a country string once one is obtained.
 */
package acitivty.Interface;

public interface IGetCountry {
    void onGetCountry(String country);
}
