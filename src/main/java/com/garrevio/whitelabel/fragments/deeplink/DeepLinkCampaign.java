/*
 * Holds one promotional deep-link campaign shown as a popup. It is built either from a flat string
 * map of notification data through from(), or from a location-matched campaign object through the
 * public constructor. The map path reads fixed keys, turns the action string into a DeepLinkAction
 * and collects four image path and scale pairs. The location path copies those values across and
 * also carries coordinates and an acknowledged flag. Callers read the result through getters;
 * latitude and longitude are also public fields.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories.JImagePath;
import com.garrevio.whitelabel.logic.usecases.newuserpopup.UCGetLocationMatchingCampaign;

import java.util.Map;

public class DeepLinkCampaign {

    private int campaignId;
    private String image;
    private String text;
    private DeepLinkAction action;
    /**
     * Four entries when built from a map; from the location constructor, whatever array the
     * campaign object holds.
     */
    private JImagePath[] imagePaths;
    public Double latitude;
    public Double longitude;
    /**
     * Always false for map-built campaigns; only the location constructor can set it true.
     */
    private boolean acknowledged;

    /**
     * Returns the data key of the path of the image path at the given index
     */
    private static String imagePathKey(int imagePathIndex) {
        // For index 2 this gives "deepLink_imagePaths_2_path"; imageScaleKey builds the matching
        // scale key the same way.
        return "deepLink_imagePaths_" + imagePathIndex + "_path";
    }

    private static String imageScaleKey(int imagePathIndex) {
        return "deepLink_imagePaths_" + imagePathIndex + "_scale";
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    enum DeepLinkAction {
        VIEW, ADD, NONE;

        /**
         * Matching is exact and case-sensitive: "view" gives VIEW, "add" gives ADD, and null or
         * any other string, such as "View", gives NONE.
         */
        public static DeepLinkAction parse(String error) {
            if (error != null) {
                switch (error) {
                    case "view":
                        return VIEW;
                    case "add":
                        return ADD;
                }
            }

            return NONE;
        }
    }

    public static DeepLinkCampaign from(Map<String, String> data) {
        // Returns null, not an empty campaign, when the map is null or has no campaign id, so
        // callers must null-check the result.
        if (data == null || !data.containsKey("deepLink_campaign_id")) return null;
        return  new DeepLinkCampaign(data);
    }

    private DeepLinkCampaign(Map<String, String> data) {
        // Steps run in order. If one throws, for example Integer.valueOf on a non-numeric campaign
        // id, that field and every later one keep their Java defaults (0, null or false) and the
        // exception does not reach the caller.
        try {
            campaignId = Integer.valueOf(data.get("deepLink_campaign_id"));
            text = data.get("text");
            action = DeepLinkAction.parse(data.get("deepLink_action"));
            image = data.get("deepLink_image");
            imagePaths = parseImagePaths(data);
            latitude = null;
            longitude = null;
            acknowledged = false;
        } catch (Exception ex) {}
    }

    public DeepLinkCampaign(UCGetLocationMatchingCampaign.JDeepLink campaign, String text, Double latitude, Double longitude, boolean acknowledged) {
        this.campaignId = campaign.campaignId;
        this.text = text;
        this.action = DeepLinkAction.parse(campaign.action);
        this.image = campaign.image;
        this.imagePaths = campaign.imagePaths;
        this.latitude = latitude;
        this.longitude = longitude;
        this.acknowledged = acknowledged;
    }

    public static JImagePath[] parseImagePaths(Map<String, String> data) {
        // The count is fixed at four, so indices 0 to 3 are read whatever keys the map holds, and
        // each slot gets a JImagePath object even when its keys are absent.
        final int imagePathsCount = 4;
        JImagePath[] imagePaths = new JImagePath[imagePathsCount];
        for (int i = 0; i < imagePathsCount; i++) {
            imagePaths[i] = parseImagePath(data, i);
        }
        return imagePaths;
    }

    public static JImagePath parseImagePath(Map<String, String> data, int imagePathIndex) {
        JImagePath imagePath = new JImagePath();
        // The path is assigned before the scale is parsed. A missing or non-numeric scale makes
        // Double.valueOf throw, which leaves the path set and the scale untouched by this method.
        try {
            imagePath.path = data.get(DeepLinkCampaign.imagePathKey(imagePathIndex));
            imagePath.scale = Double.valueOf(data.get(DeepLinkCampaign.imageScaleKey(imagePathIndex)));
        } catch (Exception e) {}
        return imagePath;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public DeepLinkAction getAction() {
        return action;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public JImagePath[] getImagePaths() {
        return imagePaths;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
