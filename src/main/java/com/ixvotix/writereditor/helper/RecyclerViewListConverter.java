/*
 * Turns a NovelDao response into flat lists of chapter or draft items for list display, copying
 * the story's id and title into each item. Each method returns an empty list when the dao or any
 * part it needs is null.
 */
package com.ixvotix.writereditor.helper;

import com.ixvotix.writereditor.dao.NovelDao;
import com.ixvotix.writereditor.listItem.ChapterIndexItem;
import com.ixvotix.writereditor.listItem.DraftItem;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewListConverter {

    public static List<ChapterIndexItem> createChapterList (NovelDao dao) {
        List<ChapterIndexItem> novelIndices = new ArrayList<>();
        // The short-story flag is read once and applied to every chapter item.
        if (dao != null && dao.getData() != null && dao.getData().getChapterList() != null && dao.getData().getStory() != null) {
            boolean isShortStory = dao.getData().getIsStoryShort();
            String title = dao.getData().getStory().getTitle();
            int novelId = dao.getData().getStory().getId();
            for (NovelDao.ChapterList chapterList : dao.getData().getChapterList()) {
                novelIndices.add(new ChapterIndexItem(novelId, title, chapterList, isShortStory));
            }
        }
        return novelIndices;
    }

    public static List<DraftItem> createDraftList (NovelDao draftDao) {
        List<DraftItem> draftIndices = new ArrayList<>();
        if (draftDao != null && draftDao.getData() != null && draftDao.getData().getDraftList() != null && draftDao.getData().getStory() != null) {

            String title = draftDao.getData().getStory().getTitle();
            int novelId = draftDao.getData().getStory().getId();
            for (NovelDao.DraftList draftList : draftDao.getData().getDraftList()) {
                // Drafts with a chapter number of zero or less are skipped. For example, drafts
                // with chapters 0, 1 and 2 produce two items.
                if(draftList.getChapter()<=0) continue;
                draftIndices.add(new DraftItem(novelId, title, draftList));
            }
        }
        return draftIndices;
    }

}
