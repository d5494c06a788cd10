/*
 * Builds the app's REST calls for account info, novels, chapters, drafts, comments, stickers, push
 * registration and notification quota. Each method joins a path through url(), optionally collects
 * parameters in a MapBuilder, and passes them to requestWithOAuth2 from BaseAPI with an HTTP verb,
 * a grant type and the caller's callback. The result is cast back to WriterApi so calls can be
 * chained. Most methods take the grant type from properly(), which picks the password grant when
 * DDUser reports a login and client credentials otherwise. The quota and sticker calls always ask
 * for the password grant.
 */
package com.ixvotix.writereditor.model;

import com.ixvotix.DDAL.callbacker.Callbackable;
import com.ixvotix.DDAL.callbacker.CallbackerJSON;
import com.ixvotix.DDAL.callbacker.CallbackerStringToken;
import com.ixvotix.DDAL.helpers.MapBuilder;
import com.ixvotix.DDAL.libraries.BaseAPI;
import com.ixvotix.DDAL.model.DDUser;

public class WriterApi extends BaseAPI {

    /**
     * Asks the info endpoint to include writer data through the "with" parameter.
     */
    public WriterApi getUserInfo(Callbackable callback) {
        MapBuilder queries = MapBuilder.attach("with", "writer");
        return (WriterApi) this.requestWithOAuth2("GET", url("/me/info"), queries, properly(), callback);
    }

    /**
     * Pages of 20; page is passed unchanged, so its numbering follows the server.
     */
    public WriterApi getUserNotification(int page, Callbackable callback) {
        MapBuilder queries = MapBuilder.attach("page", page).with("limit", 20);
        return (WriterApi) this.requestWithOAuth2("GET", url("/me/writer/notification"), queries, properly(), callback);
    }

    public WriterApi getMyNovel(int userId, int page, Callbackable callback) {
        // clear_cache is added through the one-argument with, as a key on its own; the list is for
        // the given user id, paged 20 at a time.
        MapBuilder queries = MapBuilder.attach("page", page).with("limit", 20).with("clear_cache");
        return (WriterApi) this.requestWithOAuth2("GET", url("/user/" + userId + "/novel"), queries, properly(), callback);
    }

    /**
     * No parameters; only the verb, path and grant type vary.
     */
    public WriterApi lasted(Callbackable callback) {
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/lasted"), null, properly(), callback);
    }

    public WriterApi story(int storyID, Callbackable callback) {
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID), null, properly(), callback);
    }

    public WriterApi chapter(int storyID, int chapterID, Callbackable callback) {
        // A chapter id of zero or below selects the preface: chapter(5, 0) asks for
        // /novel/5/preface, while chapter(5, 3) asks for /novel/5/chapter/3/ with its trailing
        // slash.
        String _url = chapterID <= 0 ? "/novel/" + storyID + "/preface" : "/novel/" + storyID + "/chapter/" + chapterID + "/";
        return (WriterApi) this.requestWithOAuth2("GET", url(_url), null, properly(), callback);
    }

    public WriterApi chapterUrl(int storyID, int chapterID, CallbackerStringToken callback) {
        String _url = chapterID <= 0 ? "/novel/" + storyID + "/preface" : "/novel/" + storyID + "/chapter/" + chapterID + "/";
        // Makes no request itself. The callback runs at once on the calling thread with the URL
        // from requestUrl and an access token for the same grant type, so the caller can make the
        // request.
        callback.success(requestUrl(url(_url), properly()), getAccessToken(properly()));
        return this;
    }

    public WriterApi getChapterDetail(int storyID, int chapterID, CallbackerJSON callback) {
        // Same path as getChapterDetailShortStory and getNovelEditDetail, with the "role" detail
        // requested.
        MapBuilder queries = MapBuilder.attach("with", "role");
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID + "/chapter/" + chapterID + "/"), queries, properly(), callback);
    }

    //Getting Pack Detail
    public WriterApi getPackDetail(int storyID, CallbackerJSON callback)
    {
        // Pack detail for a novel; no parameters.
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID + "/pack/"), null, properly(), callback);
    }

    public WriterApi getChapterDetailShortStory(int storyID, int chapterID, CallbackerJSON callback) {
        // Same path as getChapterDetail but without the "with" parameter.
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID + "/chapter/" + chapterID + "/"), null, properly(), callback);
    }

    public WriterApi getNovelPreface(int storyID, Callbackable callback) {
        // Same path chapter() builds for a chapter id of zero or less.
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID + "/preface"), null, properly(), callback);
    }

    public WriterApi getNovelHeader(int storyID, Callbackable callback) {
        // Same request as story().
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID), null, properly(), callback);
    }

    public WriterApi getNovelChapter(int storyID, Callbackable callback) {
        // Lists a novel's chapters, with draft data requested through "with".
        MapBuilder queries = MapBuilder.attach("with", "draft");
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID + "/chapter/"), queries, properly(), callback);
    }

    public WriterApi getNovel(int storyID, String type, int page, String order, CallbackerJSON callback) {
        // type becomes the "with" value, so this one path serves different listings; page and
        // order pass through as given.
        MapBuilder queries = MapBuilder.attach("with", type).with("page", page).with("order", order);

        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID + "/chapter/"), queries, properly(), callback);
    }

    public WriterApi getDraft(int storyID, String type, int fetchCountStatus, String order, CallbackerJSON callback) {

        // fetchCountStatus is sent under the "page" key, so the server reads it as the page
        // number.
        MapBuilder queries = MapBuilder.attach("with", type).with("page", fetchCountStatus).with("order", order);
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID + "/draft/"), queries, properly(), callback);
    }

    public WriterApi novelMainComment(int page, int novelId, int chapterNumber, Callbackable callback) {
        // 50 comments per page, for one chapter of one novel.
        MapBuilder queries = MapBuilder.attach("page", page).with("limit", 50);

        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + novelId + "/chapter/" + chapterNumber + "/comment"), queries, properly(), callback);
    }

    public WriterApi chapterMainComment(int page, int novelId, int chapterNumber, Callbackable callback) {
        MapBuilder queries = MapBuilder.attach("page", page).with("limit", 50);

        // Builds the same request as novelMainComment.
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + novelId + "/chapter/" + chapterNumber + "/comment"), queries, properly(), callback);
    }

    public WriterApi chapterSubComment(int page, int commentNumber, int reviewNumber, Callbackable callback) {
        // Replies are selected by their parent comment in "primary", up to 100 at once;
        // commentNumber fills the novel slot of the path.
        MapBuilder queries = MapBuilder.attach("primary", reviewNumber).with("limit", 100);
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + commentNumber + "/subcomment"), queries, properly(), callback);
    }

    public WriterApi saveNewChapterMainComment(int storyId, int chapterId, String message, String stickerId, Callbackable callback) {
        MapBuilder queries = MapBuilder.attach("mode", "member").with("message", message);
        // The sticker is sent only when its id is neither null nor empty, so a text-only comment
        // carries no sticker key.
        if (stickerId!=null&&!stickerId.equals("")) {
            queries.with("sticker", stickerId);
        }
        return (WriterApi) this.requestWithOAuth2("POST", url("/novel/"+storyId+"/chapter/"+chapterId+"/comment"), queries, properly(), callback);
    }

    public WriterApi saveNewChapterSubComment(int storyId, int chapterId, String message, int mainId, String stickerId, Callbackable callback) {
        // mainId links the reply to its parent through "primary", the same key chapterSubComment
        // filters by.
        MapBuilder queries = MapBuilder.attach("mode", "member").with("message", message).with("primary", mainId);
        if (stickerId!=null&&!stickerId.equals(""))
        {
            queries.with("sticker", stickerId);
        }
        return (WriterApi) this.requestWithOAuth2("POST", url("/novel/"+storyId+"/chapter/"+chapterId+"/subcomment"), queries, properly(), callback);
    }

    public WriterApi saveNewNovel(String novelName, int type, int main_group, int groupa, String novelAbstract, String tags, String story_info, CallbackerJSON callback) {
        // Every field goes as a parameter of one POST; the numeric type and group values are sent
        // as given.
        MapBuilder queries = MapBuilder.attach("title", novelName).with("type", type).with("main_group", main_group).with("groupa", groupa)
                .with("abstract", novelAbstract).with("tags", tags).with("story_info", story_info);
        return (WriterApi) this.requestWithOAuth2("POST", url("/novel/create"), queries, properly(), callback);
    }

    public WriterApi saveNewChapter(int storyId, String chapterName, String detail, boolean isPublish, CallbackerJSON callBack) {
        MapBuilder queries = MapBuilder.attach("title", chapterName).with("body", detail);
        // The flag is added only when true; false sends no isPublish key at all rather than a
        // false value.
        if (isPublish) {
            queries.with("isPublish", isPublish);
        }
        return (WriterApi) this.requestWithOAuth2("POST", url("/novel/"+storyId+"/chapter/create"), queries, properly(), callBack);
    }

    public WriterApi saveEditNovel(int storyId, String novelTitle, String novelDescription, String novelTags, Callbackable callback) {
        MapBuilder queries = MapBuilder.attach("title", novelTitle).with("description", novelDescription).with("tags", novelTags);
        // Both overloads PUT to the same path with the same three keys; this one leaves out
        // icon_id.
        return (WriterApi) this.requestWithOAuth2("PUT", url("/novel/"+storyId), queries, properly(), callback);
    }

    public WriterApi saveEditNovel(int storyId, String title, String description, String tags, int icon, Callbackable callback) {
        // Adds the chosen icon as icon_id next to the same three fields.
        MapBuilder queries = MapBuilder.attach("title", title).with("description", description).with("tags", tags).with("icon_id", icon);
        return (WriterApi) this.requestWithOAuth2("PUT", url("/novel/"+storyId), queries, properly(), callback);
    }

    public WriterApi saveEditChapter(int storyId, int chapterNo, String chapterTitle, String chapterBody, boolean isPublish, Callbackable callback) {
        MapBuilder queries = MapBuilder.attach("title", chapterTitle).with("body", chapterBody);
        // As in saveNewChapter, isPublish is sent only when true; the update goes by POST to an
        // update path rather than PUT.
        if (isPublish) {
            queries.with("isPublish", isPublish);
        }
        return (WriterApi) this.requestWithOAuth2("POST", url("/novel/"+storyId+"/chapter/"+chapterNo+"/update"), queries, properly(), callback);
    }

    public WriterApi hideNovel(int storyId, CallbackerJSON callback) {
        // Hide and show are separate PUT paths with no parameters, and the novel pair mirrors the
        // chapter pair.
        return (WriterApi) this.requestWithOAuth2("PUT", url("/novel/"+storyId+"/hide"), null, properly(), callback);
    }

    public WriterApi hideChapter(int storyId, int chapterNo, CallbackerJSON callback) {
        return (WriterApi) this.requestWithOAuth2("PUT", url("/novel/"+storyId+"/chapter/"+chapterNo+"/hide"), null, properly(), callback);
    }

    public WriterApi showNovel(int storyId, CallbackerJSON callback) {
        return (WriterApi) this.requestWithOAuth2("PUT", url("/novel/"+storyId+"/show"), null, properly(), callback);
    }

    public WriterApi showChapter(int storyId, int chapterNo, CallbackerJSON callback) {
        return (WriterApi) this.requestWithOAuth2("PUT", url("/novel/"+storyId+"/chapter/"+chapterNo+"/show"), null, properly(), callback);
    }

    public WriterApi checkNovelName(String novelName, CallbackerJSON callback) {
        MapBuilder queries = MapBuilder.attach("title", novelName);
        // Sends the proposed title to a validate path, so the server can answer before
        // /novel/create is called.
        return (WriterApi) this.requestWithOAuth2("POST", url("/novel/create/validate"), queries, properly(), callback);
    }

    public WriterApi sendRegistrationFcmToServer(String fcmToken, final CallbackerJSON callback) {
        // Registration and unregistration send the same device fields and differ in the method
        // value: register here, archived below.
        MapBuilder queries = MapBuilder.attach("deviceType", "android")
                .with("appVersion", "1.3.48")
                .with("appId", "com.ixvotix.writereditor")
                .with("deviceToken", fcmToken)
                .with("method", "register");
        return (WriterApi) this.requestWithOAuth2("PUT", url("/push/"), queries, properly(), callback);
    }

    public WriterApi sendUnRegistrationFcmToServer(String fcmToken, final CallbackerJSON callback) {
        MapBuilder queries = MapBuilder.attach("deviceType", "android")
                .with("appVersion", "1.3.48")
                .with("appId", "com.ixvotix.writereditor")
                .with("deviceToken", fcmToken)
                .with("method", "archived");
        return (WriterApi) this.requestWithOAuth2("PUT", url("/push"), queries, properly(), callback);
    }

    public WriterApi getNovelEditDetail(int storyID, int chapterNo, CallbackerJSON callback) {
        MapBuilder query = MapBuilder.attach("with", "role");
        // Same request as getChapterDetail.
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/" + storyID + "/chapter/" + chapterNo + "/"), query, properly(), callback);
    }

    public WriterApi deleteNovel(int storyId, Callbackable callback) {
        // Delete paths end with a slash, like the chapter detail paths.
        return (WriterApi) this.requestWithOAuth2("DELETE", url("/novel/"+storyId+"/"), null, properly(), callback);
    }

    public WriterApi deletePublishChapter(int storyId, int chapterNo, CallbackerJSON callback) {
        return (WriterApi) this.requestWithOAuth2("DELETE", url("/novel/"+storyId+"/chapter/"+chapterNo+"/"), null, properly(), callback);
    }

    public WriterApi deleteDraftChapter(int storyId, int chapterNo, CallbackerJSON callback) {
        // The draft selector is written into the path as a query string, so no MapBuilder is
        // passed.
        return (WriterApi) this.requestWithOAuth2("DELETE", url("/novel/"+storyId+"/chapter/"+chapterNo+"/?with=draft"), null, properly(), callback);
    }

    public WriterApi uploadImage(String img, String thumbnail, final CallbackerJSON callback) {
        // Image and thumbnail both go as string parameters in one POST to the user's file path.
        MapBuilder queries = MapBuilder.attach("image", img).with("thumbnail", thumbnail);
        return (WriterApi) this.requestWithOAuth2("POST", url("/me/file/"), queries, properly(), callback);
    }

    public WriterApi getNotificationQuotaInfo(int storyId, CallbackerJSON callback) {
        // Uses the password grant even when properly() would choose client credentials.
        return (WriterApi) this.requestWithOAuth2("GET", url("/novel/"+storyId+"/quota/"), null, GrantType.OAuth_PASSWORD, callback);

    }

    /**
     * Requests for a notification quota usage.
     * @param storyId Story ID
     * @param chapter Chapter ID. Null for the whole novel
     */
    public WriterApi requestQuotaForNotification(int storyId, Integer chapter, CallbackerJSON callback) {
        // A null chapter sends no parameters at all; otherwise the chapter id goes as "chapter".
        MapBuilder query = (chapter == null) ? null : MapBuilder.attach("chapter", chapter);
        final String url = url("/novel/"+storyId+"/quota/");

        return (WriterApi) this.requestWithOAuth2("PUT", url, query, GrantType.OAuth_PASSWORD, callback);
    }

    public WriterApi checkNotificationQuota(int storyId, int chapterId, CallbackerJSON callback) {
        MapBuilder query = MapBuilder.attach("chapter", chapterId);
        String url = url("/novel/"+storyId+"/quota/check");
        // Checks quota for one chapter by POST to a separate check path, again with the password
        // grant.
        return (WriterApi) this.requestWithOAuth2("POST", url, query, GrantType.OAuth_PASSWORD, callback);
    }

    public WriterApi getMyStickerPack(CallbackerJSON callback) {
        // Sticker packs are read for the signed-in user, so both sticker calls use the password
        // grant.
        return (WriterApi) this.requestWithOAuth2("GET", url("/me/sticker"), null, GrantType.OAuth_PASSWORD, callback);
    }

    public WriterApi getStickerList(int packId, CallbackerJSON callback) {
        // packId goes in the path.
        return (WriterApi) this.requestWithOAuth2("GET", url("/me/sticker/"+packId), null, GrantType.OAuth_PASSWORD, callback);
    }

    GrantType properly() {
        // Runs on each request, so a login or logout changes the grant on the next call without
        // rebuilding this object.
        return DDUser.getInstance().isLogin() ? GrantType.OAuth_PASSWORD : GrantType.OAuth_CLIENT_CREDENTIALS;
    }
}
