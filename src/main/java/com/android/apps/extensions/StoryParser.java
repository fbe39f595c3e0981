/*
 * Turns jsoup HTML documents from a comic listing site into the app's model objects: story blocks,
 * story pages, chapter lists, menu categories and story details. Every method swallows any
 * exception by printing its stack trace and returns whatever it had built before the failure, so
 * callers may get partial or empty results rather than errors. parseBlockStory combines
 * parseNominatedStory with parseNewUpdateStory, which in turn reuses parseListStory with pager
 * type 0. The other parsers stand alone, and because the class keeps no state, its methods can be
 * called in any order.
 */
package com.android.apps.extensions;

import com.android.apps.model.BlockStory;
import com.android.apps.model.Category;
import com.android.apps.model.Chapter;
import com.android.apps.model.ObjCategory;
import com.android.apps.model.ObjStory;
import com.android.apps.model.Story;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Single shared instance with a private constructor; it holds no fields beyond INSTANCE, so the
 * one instance can be reused freely.
 */
public final class StoryParser {
    public static final StoryParser INSTANCE = new StoryParser();

    private StoryParser() {
    }

    /**
     * Builds the featured block from the slide items and returns it even on failure, keeping the
     * stories added before the first exception.
     */
    private final BlockStory parseNominatedStory(Document doc) {
        BlockStory blockStory = new BlockStory(null, null, null, 7, null);
        try {
            Elements elements = doc.select("");
            String title = elements.select("h2[class=page-title]").text();
            blockStory.setTitle(title);
            Iterator<Element> iterator = elements.select("div[class=items-slide]").select("div[class=item]").iterator();
            while (iterator.hasNext()) {
                Elements links = iterator.next().select("");
                // Each slide item needs at least three matched elements: the first gives the link
                // and thumbnail, the second the name and the third the chapter info. Fewer
                // elements throw an index error, which ends the loop for all remaining items.
                String link = links.get(0).attr("href");
                ArrayList<Story> listStory = blockStory.getListStory();
                String thumbnail = links.get(0).select("img").attr("data-src");
                String name = links.get(1).text();
                String chapterInfo = links.get(2).text();
                // the story id is the last dash-separated part of the link
                listStory.add(new Story(Long.parseLong(CollectionsKt.last(StringsKt.split(link, new String[]{"-"}, false, 0))), name, thumbnail, chapterInfo, null, null, link, null, null, null, null, null, null, 0, 0, 32688, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockStory;
    }

    /**
     * Returns up to three blocks in a fixed order: featured, newly updated, then a "View All"
     * link. parseNominatedStory catches its own errors, so the featured block is always added. A
     * later exception leaves the list shorter.
     */
    public final List<BlockStory> parseBlockStory(Document doc) {
        ArrayList arrayList = new ArrayList();
        try {
            arrayList.add(parseNominatedStory(doc));
            BlockStory blockStory = new BlockStory(null, null, null, 7, null);
            String title = doc.select("div[class=row]").select("div[class=items]").select("").text();
            blockStory.setTitle(title);
            blockStory.setSeeMore("http://www.nettruyen.com/");
            // Only the stories are copied from parseNewUpdateStory; its next-page link is dropped,
            // and seeMore points at the site root instead.
            blockStory.getListStory().addAll(parseNewUpdateStory(doc).getListStory());
            arrayList.add(blockStory);
            // This block carries only a title and a see-more URL, with no stories.
            arrayList.add(new BlockStory("View All", "http://www.nettruyen.com/tim-truyen", null, 4, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Chapters are numbered from 1 in document order, so three list items yield chapters 1, 2 and
     * 3. An empty selection gives lastIndex -1 and skips the loop, returning an empty list.
     */
    public final List<Chapter> parseListChapter(Document doc) {
        ArrayList arrayList = new ArrayList();
        try {
            Elements elements = doc.select("div[class=list-chapter] > nav > ul > li");
            int lastIndex = elements.size() - 1;
            if (lastIndex >= 0) {
                int index = 0;
                while (true) {
                    Element item = elements.get(index);
                    int number = index + 1;
                    String title = item.select("div[class=col-xs-5 chapter]").text();
                    String url = item.select("div[class=col-xs-5 chapter] > a").attr("href");
                    String time = item.select("div[class=col-xs-4 text-center small]").text();
                    arrayList.add(new Chapter(number, title, url, time));
                    if (index == lastIndex) {
                        break;
                    }
                    // number already holds index + 1, so this advances to the next item. The loop
                    // exits through the break after the last index.
                    index = number;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * type is pasted into the pager element id, so type 0 looks up
     * "ctl00_mainContent_ctl00_divPager" and type 3 looks up "ctl00_mainContent_ctl03_divPager".
     * Any exception stops parsing, keeping the stories added before the failing item and leaving
     * the next page unset.
     */
    public final ObjStory parseListStory(Document doc, int type) {
        ObjStory objStory = new ObjStory(null, null, 3, null);
        try {
            Iterator<Element> iterator = doc.select("div[class=ModuleContent] > div[class=items] > div[class=row] > div[class=item]").iterator();
            while (iterator.hasNext()) {
                Element item = iterator.next();
                Story story = new Story(0, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, 32767, null);
                Elements figure = item.select("figure");
                String thumbnail = figure.select("div[class=image]").select("a > img").attr("data-original");
                story.setThumbnail(thumbnail);
                String viewText = figure.select("div[class=image]").select("div[class=view clearfix] > span").text();
                // View and favorite both come from the same span text: view takes element 0 of the
                // split result and favorite takes element 2. A result with fewer than three
                // elements throws and ends the loop.
                story.setView(StringsKt.split(viewText, new char[0], false, 0).get(0));
                String favoriteText = figure.select("div[class=image]").select("div[class=view clearfix] > span").text();
                story.setFavorite(StringsKt.split(favoriteText, new char[0], false, 0).get(2));
                String url = figure.select("figcaption > h3 > a").attr("href");
                story.setUrl(url);
                String name = figure.select("figcaption > h3 > a").text();
                story.setName(name);
                // get(0) throws when an item has no chapter link, which aborts this item and every
                // item after it.
                String infoChapter = figure.select("figcaption > ul > li > a").get(0).text();
                story.setInfoChapter(infoChapter);
                String tooltipId = item.select("div[class=box_tootip]").attr("");
                // The id is the second element of the split on "truyen-tranh-". For a value such
                // as "truyen-tranh-456", the split gives an empty first element and "456", so the
                // id is 456. Text with no marker or a non-numeric tail throws.
                story.setId(Long.parseLong(StringsKt.split(tooltipId, new String[]{"truyen-tranh-"}, false, 0).get(1)));
                objStory.getListStory().add(story);
            }
            Elements nextPage = doc.select("div[id=ctl00_mainContent_ctl0" + type + "_divPager] > ul > li > a[class=next-page]");
            // The next-page URL is set only when the pager has a next link, so the last page
            // leaves it unset.
            if (nextPage.size() > 0) {
                String nextPageUrl = nextPage.attr("href");
                objStory.setNextPage(nextPageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objStory;
    }

    /**
     * Copies the stories that parseListStory found for pager type 0, then reads the same ctl00
     * pager again for its own next-page link, because only the list is taken from the inner
     * result.
     */
    public final ObjStory parseNewUpdateStory(Document doc) {
        ObjStory objStory = new ObjStory(null, null, 3, null);
        try {
            objStory.getListStory().addAll(parseListStory(doc, 0).getListStory());
            Elements nextPage = doc.select("div[id=ctl00_mainContent_ctl00_divPager] > ul > li > a[class=next-page]");
            if (nextPage.size() > 0) {
                String nextPageUrl = nextPage.attr("href");
                objStory.setNextPage(nextPageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objStory;
    }

    /**
     * Fills the special menu entries by matching each top-menu item's text, then the category list
     * from the first dropdown and the rank list from the second. get(0) or get(1) throws when the
     * menu or either dropdown is missing, so the fields filled before that point are kept.
     */
    public final ObjCategory parseObjectCategory(Document doc) {
        ObjCategory objCategory = new ObjCategory(null, null, null, null, null, 0, 63, null);
        try {
            Iterator<Element> iterator = doc.select("ul[class=nav navbar-nav main-menu]").get(0).children().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Elements links = iterator.next().select("");
                String text = links.text();
                if (text != null) {
                    // A string switch matches on hashCode and then confirms with equals, since
                    // different strings can share a hash. Text that matches no case is ignored.
                    switch (text.hashCode()) {
                        case -1681280367:
                            if (!text.equals("")) {
                                break;
                            } else {
                                // Each match creates a fresh Category, so if two menu items match
                                // the same case, the last one wins. The throw null statements
                                // raise a NullPointerException, which the outer catch absorbs.
                                objCategory.setGirl(new Category(null, null, 0, 7, null));
                                Category girl = objCategory.getGirl();
                                if (girl == null) {
                                    throw null;
                                }
                                String girlTitle = links.text();
                                girl.setTitle(girlTitle);
                                Category girlCategory = objCategory.getGirl();
                                if (girlCategory == null) {
                                    throw null;
                                }
                                String girlUrl = links.attr("href");
                                girlCategory.setUrl(girlUrl);
                                break;
                            }
                        case -579803356:
                            if (!text.equals("")) {
                                break;
                            } else {
                                objCategory.setBoy(new Category(null, null, 0, 7, null));
                                Category boy = objCategory.getBoy();
                                if (boy == null) {
                                    throw null;
                                }
                                String boyTitle = links.text();
                                boy.setTitle(boyTitle);
                                Category boyCategory = objCategory.getBoy();
                                if (boyCategory == null) {
                                    throw null;
                                }
                                String boyUrl = links.attr("href");
                                boyCategory.setUrl(boyUrl);
                                break;
                            }
                        case 72749:
                            if (!text.equals("Hot")) {
                                break;
                            } else {
                                objCategory.setHot(new Category(null, null, 0, 7, null));
                                Category hot = objCategory.getHot();
                                if (hot == null) {
                                    throw null;
                                }
                                String hotTitle = links.text();
                                hot.setTitle(hotTitle);
                                Category hotCategory = objCategory.getHot();
                                if (hotCategory == null) {
                                    throw null;
                                }
                                String hotUrl = links.attr("href");
                                hotCategory.setUrl(hotUrl);
                                break;
                            }
                    }
                }
            }
            Iterator<Element> categoryIterator = doc.select("ul[class=nav navbar-nav main-menu]").get(0).select("li[class=dropdown]").get(0).select("").iterator();
            while (categoryIterator.hasNext()) {
                Element item = categoryIterator.next();
                // The comparison is exact and case-sensitive, so only a link whose whole text is
                // "Adult" is left out of the categories.
                if (!"Adult".equals(item.text())) {
                    ArrayList<Category> category = objCategory.getCategory();
                    String title = item.text();
                    String url = item.attr("href");
                    category.add(new Category(title, url, 0, 4, null));
                }
            }
            // Rank entries come from the div > a links of the second dropdown and are added in
            // document order with no filtering.
            Iterator<Element> rankIterator = doc.select("ul[class=nav navbar-nav main-menu]").get(0).select("li[class=dropdown]").get(1).select("div > a").iterator();
            while (rankIterator.hasNext()) {
                Element item = rankIterator.next();
                ArrayList<Category> rank = objCategory.getRank();
                String title = item.text();
                String url = item.attr("href");
                rank.add(new Category(title, url, 0, 4, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objCategory;
    }

    /**
     * Fills author, status, category, rate and summary in that order. An exception at any step
     * leaves every later field unset.
     */
    public final Story parseStoryDetail(Document doc) {
        Story story = new Story(0, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, 32767, null);
        try {
            Elements info = doc.select("div[class=col-xs-8 col-info] > ul");
            String author = info.select("li[class=author row] > p[class=col-xs-8]").text();
            story.setAuthor(author);
            String status = info.select("li[class=status row] > p[class=col-xs-8]").text();
            story.setStatus(status);
            String category = info.select("li[class=kind row] > p[class=col-xs-8]").text();
            story.setCategory(category);
            String rateText = doc.select("div[class=mrt10] > span").text();
            // The rate is element 1 of the split result. Text that yields fewer than two elements
            // throws, so the summary is never read.
            story.setRate(StringsKt.split(rateText, new String[]{""}, false, 0).get(1));
            // get(0) throws when the detail section has no paragraph, which leaves the summary
            // unset.
            Element elementSummary = doc.select("div[class=detail-content] > p").get(0);
            // When the paragraph has more than one child node, only the first node, serialized
            // with toString, is kept and the later nodes are dropped. A single-node paragraph uses
            // its plain text.
            if (elementSummary.childNodeSize() > 1) {
                String summary = elementSummary.childNode(0).toString();
                story.setSummary(summary);
            } else {
                String summary = elementSummary.text();
                story.setSummary(summary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return story;
    }
}
