/*
 * Describes a booking's category as Gson reads it: the category's _id, a picture object shared
 * with the category list model, and a list of names, each tagged with a language id.
 */
package com.app.shineclean.model.bookingDetailsResponse;

import com.app.shineclean.model.categoryListResponse.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorydIds {

    /**
     * Null when the key is absent, otherwise a list in which each name carries its own languageId.
     */
    @SerializedName("categoryName")
    @Expose
    private List<CategoryName> categoryName;
    @SerializedName("profilePic")
    @Expose
    private ProfilePic profilePic;
    @SerializedName("_id")
    @Expose
    private String _id;

    /**
     * Accessor names keep the underscore of the JSON key.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<CategoryName> getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(List<CategoryName> categoryName) {
        this.categoryName = categoryName;
    }

    public ProfilePic getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(ProfilePic profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing CategorydIds instance.
     */
    public class CategoryName{

        @SerializedName("_id")
        @Expose
        private String _id;
        @SerializedName("languageId")
        @Expose
        private String languageId;
        @SerializedName("name")
        @Expose
        private String name;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getLanguageId() {
            return languageId;
        }

        public void setLanguageId(String languageId) {
            this.languageId = languageId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
