/*
 * Holds one business listing as built by BaseClass.getBazarItem from a Business JSON entry: ids,
 * contact details, icon image, place text and coordinates, description, title, YouTube link and
 * rating. It is a plain data holder with a getter and setter for each value and no checks, so any
 * value, including a null string, is stored as given.
 */
package com.dorratia.hblivenews;

public class Bazar {
    private int Id;

    private String Email;
    private String PhoneNumber;
    private String IconImage;
    private String Location;
    /**
     * These come from the JSON through getDouble, so a numeric string in the answer is accepted as
     * well as a number.
     */
    private double Latitude;
    private double Longitude;
    private String Description;
    private int BusinessCategoryId;
    private String Title;

    private String Youtube;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private double Rating;

    public double getRating() {
        return Rating;
    }

    public void setRating(double rating) {
        Rating = rating;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getYoutube() {
        return Youtube;
    }

    public void setYoutube(String youtube) {
        Youtube = youtube;
    }


    /**
     * The argument order differs from the field order, with id first and title, youtube and rating
     * last; latitude and longitude are adjacent doubles, so swapping them would still compile.
     */
    public Bazar(int id,String email, String phoneNumber, String iconImage, String location, double latitude, double longitude, String description, int businessCategoryId, String title, String youtube, double rating) {
        Id = id;
        Email = email;
        PhoneNumber = phoneNumber;
        IconImage = iconImage;
        Location = location;
        Latitude = latitude;
        Longitude = longitude;
        Description = description;
        BusinessCategoryId = businessCategoryId;
        Title = title;
        Youtube = youtube;
        Rating = rating;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getIconImage() {
        return IconImage;
    }

    public void setIconImage(String iconImage) {
        IconImage = iconImage;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getBusinessCategoryId() {
        return BusinessCategoryId;
    }

    public void setBusinessCategoryId(int businessCategoryId) {
        BusinessCategoryId = businessCategoryId;
    }


}
