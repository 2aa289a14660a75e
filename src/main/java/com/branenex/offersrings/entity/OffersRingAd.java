package com.branenex.offersrings.entity;

/**
 * One ad of the app wall: the app it offers and how it is shown.
 */
public class OffersRingAd {
    private String id;
    private String title;
    private String description;
    private String imageUrl;
    private String category;
    private String javaPackage;

    public OffersRingAd(String id, String title, String description, String imageUrl,
                        String category, String javaPackage) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.category = category;
        this.javaPackage = javaPackage;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @return "APPS" or "GAMES", in any case
     */
    public String getCategory() {
        return category;
    }

    public String getJavaPackage() {
        return javaPackage;
    }
}
