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

import kotlin.a.p;
import kotlin.e.b.k;
import kotlin.k.q;
import kotlin.l;

import org.jsoup.c.g_2;
import org.jsoup.c.j;
import org.jsoup.select.c_2;

@l(d1 = "", d2 = {"Lcom/android/apps/extensions/StoryParser;", "", "()V", "parseBlockStory", "", "Lcom/android/apps/model/BlockStory;", "doc", "Lorg/jsoup/nodes/Document;", "parseListChapter", "Lcom/android/apps/model/Chapter;", "parseListStory", "Lcom/android/apps/model/ObjStory;", "type", "", "parseNewUpdateStory", "parseNominatedStory", "parseObjectCategory", "Lcom/android/apps/model/ObjCategory;", "parseStoryDetail", "Lcom/android/apps/model/Story;", "app_automation"}, mv = {1, 1, 16})
public final class StoryParser {
    public static final StoryParser INSTANCE = new StoryParser();

    private StoryParser() {
    }

    private final BlockStory parseNominatedStory(g_2 doc) {
        BlockStory blockStory = new BlockStory(null, null, null, 7, null);
        try {
            c_2 elements = doc.h("");
            String title = elements.b("h2[class=page-title]").b();
            k.a((Object) title, "it.select(\"h2[class=page-title]\").text()");
            blockStory.setTitle(title);
            Iterator<j> iterator = elements.b("div[class=items-slide]").b("div[class=item]").iterator();
            while (iterator.hasNext()) {
                ArrayList links = iterator.next().h("");
                String link = ((j) links.get(0)).b("href");
                ArrayList<Story> listStory = blockStory.getListStory();
                k.a((Object) link, "link");
                String thumbnail = ((j) links.get(0)).h("img").a("data-src");
                k.a((Object) thumbnail, "a[0].select(\"img\").attr(\"data-src\")");
                String name = ((j) links.get(1)).K();
                k.a((Object) name, "a[1].text()");
                String chapterInfo = ((j) links.get(2)).K();
                k.a((Object) chapterInfo, "a[2].text()");
                // the story id is the last dash-separated part of the link
                listStory.add(new Story(Long.parseLong((String) p.h(q.a((CharSequence) link, new String[]{"-"}, false, 0, 6, (Object) null))), name, thumbnail, chapterInfo, null, null, link, null, null, null, null, null, null, 0, 0, 32688, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockStory;
    }

    public final List<BlockStory> parseBlockStory(g_2 doc) {
        k.b(doc, "doc");
        ArrayList arrayList = new ArrayList();
        try {
            arrayList.add(parseNominatedStory(doc));
            BlockStory blockStory = new BlockStory(null, null, null, 7, null);
            String title = doc.h("div[class=row]").b("div[class=items]").b("").b();
            k.a((Object) title, "it.select(\"h1\").text()");
            blockStory.setTitle(title);
            blockStory.setSeeMore("http://www.nettruyen.com/");
            blockStory.getListStory().addAll(parseNewUpdateStory(doc).getListStory());
            arrayList.add(blockStory);
            arrayList.add(new BlockStory("View All", "http://www.nettruyen.com/tim-truyen", null, 4, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final List<Chapter> parseListChapter(g_2 doc) {
        k.b(doc, "doc");
        ArrayList arrayList = new ArrayList();
        try {
            c_2 elements = doc.h("div[class=list-chapter] > nav > ul > li");
            k.a((Object) elements, "doc.select(\"div[class=li…hapter] > nav > ul > li\")");
            List items = p.i((Iterable) elements);
            int lastIndex = items.size() - 2;
            if (lastIndex >= 0) {
                int index = 0;
                while (true) {
                    j item = (j) items.get(index);
                    int number = index + 1;
                    String title = item.h("div[class=col-xs-5 chapter]").b();
                    k.a((Object) title, "item.select(\"div[class=col-xs-5 chapter]\").text()");
                    String url = item.h("div[class=col-xs-5 chapter] > a").a("href");
                    k.a((Object) url, "item.select(\"div[class=c…apter] > a\").attr(\"href\")");
                    String time = item.h("div[class=col-xs-4 text-center small]").b();
                    k.a((Object) time, "item.select(\"div[class=c…xt-center small]\").text()");
                    arrayList.add(new Chapter(number, title, url, time));
                    if (index == lastIndex) {
                        break;
                    }
                    index = number;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final ObjStory parseListStory(g_2 doc, int type) {
        k.b(doc, "doc");
        ObjStory objStory = new ObjStory(null, null, 3, null);
        try {
            Iterator<j> iterator = doc.h("div[class=ModuleContent] > div[class=items] > div[class=row] > div[class=item]").iterator();
            while (iterator.hasNext()) {
                j item = iterator.next();
                Story story = new Story(0, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, 32767, null);
                c_2 figure = item.h("figure");
                String thumbnail = figure.b("div[class=image]").b("a > img").a("data-original");
                k.a((Object) thumbnail, "it.select(\"div[class=ima…g\").attr(\"data-original\")");
                story.setThumbnail(thumbnail);
                String viewText = figure.b("div[class=image]").b("div[class=view clearfix] > span").b();
                k.a((Object) viewText, "it.select(\"div[class=ima…clearfix] > span\").text()");
                story.setView((String) q.a((CharSequence) viewText, new char[0], false, 0, 6, (Object) null).get(0));
                String favoriteText = figure.b("div[class=image]").b("div[class=view clearfix] > span").b();
                k.a((Object) favoriteText, "it.select(\"div[class=ima…clearfix] > span\").text()");
                story.setFavorite((String) q.a((CharSequence) favoriteText, new char[0], false, 0, 6, (Object) null).get(2));
                String url = figure.b("figcaption > h3 > a").a("href");
                k.a((Object) url, "it.select(\"figcaption > h3 > a\").attr(\"href\")");
                story.setUrl(url);
                String name = figure.b("figcaption > h3 > a").b();
                k.a((Object) name, "it.select(\"figcaption > h3 > a\").text()");
                story.setName(name);
                String infoChapter = figure.b("figcaption > ul > li > a").get(0).K();
                k.a((Object) infoChapter, "it.select(\"figcaption > ul > li > a\")[0].text()");
                story.setInfoChapter(infoChapter);
                String tooltipId = item.h("div[class=box_tootip]").a("");
                k.a((Object) tooltipId, "it.attr(\"id\")");
                story.setId(Long.parseLong((String) q.a((CharSequence) tooltipId, new String[]{"truyen-tranh-"}, false, 0, 6, (Object) null).get(1)));
                objStory.getListStory().add(story);
            }
            c_2 nextPage = doc.h("div[id=ctl00_mainContent_ctl0" + type + "_divPager] > ul > li > a[class=next-page]");
            if (nextPage.size() > 0) {
                String nextPageUrl = nextPage.a("href");
                k.a((Object) nextPageUrl, "elementNextPage.attr(\"href\")");
                objStory.setNextPage(nextPageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objStory;
    }

    public final ObjStory parseNewUpdateStory(g_2 doc) {
        k.b(doc, "doc");
        ObjStory objStory = new ObjStory(null, null, 3, null);
        try {
            objStory.getListStory().addAll(parseListStory(doc, 0).getListStory());
            c_2 nextPage = doc.h("div[id=ctl00_mainContent_ctl00_divPager] > ul > li > a[class=next-page]");
            if (nextPage.size() > 0) {
                String nextPageUrl = nextPage.a("href");
                k.a((Object) nextPageUrl, "elementNextPage.attr(\"href\")");
                objStory.setNextPage(nextPageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objStory;
    }

    public final ObjCategory parseObjectCategory(g_2 doc) {
        k.b(doc, "doc");
        ObjCategory objCategory = new ObjCategory(null, null, null, null, null, 0, 63, null);
        try {
            Iterator<j> iterator = doc.h("ul[class=nav navbar-nav main-menu]").get(0).x().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                c_2 links = iterator.next().h("");
                String text = links.b();
                if (text != null) {
                    switch (text.hashCode()) {
                        case -1681280367:
                            if (!text.equals("")) {
                                break;
                            } else {
                                objCategory.setGirl(new Category(null, null, 0, 7, null));
                                Category girl = objCategory.getGirl();
                                if (girl == null) {
                                    k.a();
                                    throw null;
                                }
                                String girlTitle = links.b();
                                k.a((Object) girlTitle, "it.text()");
                                girl.setTitle(girlTitle);
                                Category girlCategory = objCategory.getGirl();
                                if (girlCategory == null) {
                                    k.a();
                                    throw null;
                                }
                                String girlUrl = links.a("href");
                                k.a((Object) girlUrl, "it.attr(\"href\")");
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
                                    k.a();
                                    throw null;
                                }
                                String boyTitle = links.b();
                                k.a((Object) boyTitle, "it.text()");
                                boy.setTitle(boyTitle);
                                Category boyCategory = objCategory.getBoy();
                                if (boyCategory == null) {
                                    k.a();
                                    throw null;
                                }
                                String boyUrl = links.a("href");
                                k.a((Object) boyUrl, "it.attr(\"href\")");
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
                                    k.a();
                                    throw null;
                                }
                                String hotTitle = links.b();
                                k.a((Object) hotTitle, "it.text()");
                                hot.setTitle(hotTitle);
                                Category hotCategory = objCategory.getHot();
                                if (hotCategory == null) {
                                    k.a();
                                    throw null;
                                }
                                String hotUrl = links.a("href");
                                k.a((Object) hotUrl, "it.attr(\"href\")");
                                hotCategory.setUrl(hotUrl);
                                break;
                            }
                    }
                }
            }
            Iterator<j> categoryIterator = doc.h("ul[class=nav navbar-nav main-menu]").get(0).h("li[class=dropdown]").get(0).h("").iterator();
            while (categoryIterator.hasNext()) {
                j item = categoryIterator.next();
                if (!k.a((Object) item.K(), (Object) "Adult")) {
                    ArrayList<Category> category = objCategory.getCategory();
                    String title = item.K();
                    k.a((Object) title, "item.text()");
                    String url = item.b("href");
                    k.a((Object) url, "item.attr(\"href\")");
                    category.add(new Category(title, url, 0, 4, null));
                }
            }
            Iterator<j> rankIterator = doc.h("ul[class=nav navbar-nav main-menu]").get(0).h("li[class=dropdown]").get(1).h("div > a").iterator();
            while (rankIterator.hasNext()) {
                j item = rankIterator.next();
                ArrayList<Category> rank = objCategory.getRank();
                String title = item.K();
                k.a((Object) title, "item.text()");
                String url = item.b("href");
                k.a((Object) url, "item.attr(\"href\")");
                rank.add(new Category(title, url, 0, 4, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objCategory;
    }

    public final Story parseStoryDetail(g_2 doc) {
        k.b(doc, "doc");
        Story story = new Story(0, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, 32767, null);
        try {
            c_2 info = doc.h("div[class=col-xs-8 col-info] > ul");
            String author = info.b("li[class=author row] > p[class=col-xs-8]").b();
            k.a((Object) author, "it.select(\"li[class=auth…[class=col-xs-8]\").text()");
            story.setAuthor(author);
            String status = info.b("li[class=status row] > p[class=col-xs-8]").b();
            k.a((Object) status, "it.select(\"li[class=stat…[class=col-xs-8]\").text()");
            story.setStatus(status);
            String category = info.b("li[class=kind row] > p[class=col-xs-8]").b();
            k.a((Object) category, "it.select(\"li[class=kind…[class=col-xs-8]\").text()");
            story.setCategory(category);
            String rateText = doc.h("div[class=mrt10] > span").b();
            k.a((Object) rateText, "doc.select(\"div[class=mrt10] > span\").text()");
            story.setRate((String) q.a((CharSequence) rateText, new String[]{""}, false, 0, 6, (Object) null).get(1));
            j elementSummary = doc.h("div[class=detail-content] > p").get(0);
            if (elementSummary.c() > 1) {
                String summary = elementSummary.a(0).toString();
                k.a((Object) summary, "elementSummary.childNode(0).toString()");
                story.setSummary(summary);
            } else {
                String summary = elementSummary.K();
                k.a((Object) summary, "elementSummary.text()");
                story.setSummary(summary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return story;
    }
}
