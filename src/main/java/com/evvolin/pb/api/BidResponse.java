/*
 * Bid answer from the ad server: a status code and the offered ads.
 */
package com.evvolin.pb.api;

import java.util.List;

public class BidResponse {
    private int statusCode;
    private List<Ad> adsList;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Ad> getAdsList() {
        return adsList;
    }
}
