/*
 * Stand-in for the story site the app reads, http://www.nettruyen.com/ (DefindKt.BASE_URL_NETTRUYEN),
 * served on this machine. The app's URLs stay as they are: the JVM that runs the app maps the host
 * name www.nettruyen.com to 127.0.0.1 with a setting such as -Djdk.net.hosts.file=<file>, and this
 * server answers on port 80 (or the port in -Dstubs.site.port).
 *
 * It renders, from a small data set (stubs/site/stories.json, or the file in -Dstubs.site.data), the
 * pages the app fetches with Jsoup and parses with StoryParser: the markup is only what StoryParser's
 * selectors and the app's URLs ask for.
 *
 *   /                                          home: main menu, nominated block, new updates (pager ctl00), ?page=N
 *   /hot, /truyen-con-trai, /truyen-con-gai    hot (by views), boy and girl lists (pager ctl00), ?page=N
 *   /tim-truyen                                all stories (pager ctl01); ?keyword=x filters by name, ?sort=views|comments|favourites
 *   /tim-truyen/<category>                     stories of one category (pager ctl01), ?page=N
 *   /truyen-tranh/<slug>-<id>                  story detail with its chapter list
 *   /truyen-tranh/<slug>/chap-<n>/<chapterId>  a chapter (placeholder text and images); chapterId = id * 1000 + n
 *   /images/<name>.png                         a small placeholder image (covers, chapter pages)
 *   anything else                              404
 *
 * The pager div id follows ListStoryFragment: the hot, boy and girl lists are parsed with type 0, every
 * other list (categories, rankings, search, view all) with type 1. Lists show PAGE_SIZE stories a page.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Serves a small comic site as HTML over plain HTTP from one JSON data set that start loads once
 * into a Site. Each request goes through serve, which decodes the path and query, then route,
 * which picks a page by exact path or regex and builds it with string builders; page wraps every
 * result, including 404 and 500 pages, in the shared header and menu. The only shared state is the
 * static server, which start and stop guard by synchronizing on the class, so the data set stays
 * the one loaded at the first start until stop and a new start.
 */
public final class StorySite {
    public static final String BASE = "http://www.nettruyen.com/";
    static final int PAGE_SIZE = 4;
    static final String BOY_PATH = "truyen-con-trai";
    static final String GIRL_PATH = "truyen-con-gai";

    private static final Pattern DETAIL = Pattern.compile("/truyen-tranh/([a-z0-9-]+)-(\\d+)/?");
    private static final Pattern CHAPTER = Pattern.compile("/truyen-tranh/([a-z0-9-]+)/chap-(\\d+)/(\\d+)/?");
    private static final Pattern CATEGORY = Pattern.compile("/tim-truyen/([a-z0-9-]+)/?");
    private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_-]+)\\.png");

    private static HttpServer server;

    // ---- data set (stubs/site/stories.json) ----
    static final class Site {
        String hot, boy, girl;
        List<Category> categories = new ArrayList<>();
        List<Ranking> rankings = new ArrayList<>();
        List<Story> stories = new ArrayList<>();
    }

    static final class Category {
        String slug, name;
    }

    static final class Ranking {
        String name, sort; // sort: views, comments or favourites
    }

    static final class Story {
        long id, views, comments, favourites;
        String slug, name, author, status, audience, rate, summary;
        boolean nominated;
        List<String> categories = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        String name, date; // date: dd/MM/yy
    }

    private record Response(int status, String type, byte[] body) {
        static Response html(int status, String html) {
            return new Response(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private StorySite() {
    }

    /** Starts the server once; later calls do nothing. Its threads are daemons. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Site site = load(Path.of(System.getProperty("stubs.site.data", "stubs/site/stories.json")));
        int port = Integer.getInteger("stubs.site.port", 80);
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("0.0.0.0", port), 0);
            s.createContext("/", exchange -> serve(exchange, site));
            s.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "story-site");
                thread.setDaemon(true);
                return thread;
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s::start, "story-site-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            // server is set only after the listener has started, so if creating or starting it
            // fails, it stays null and a later start tries again.
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("story site: can't listen on port " + port, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server, so the site can't be reached until the next start. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("story site on port " + Integer.getInteger("stubs.site.port", 80));
        Thread.currentThread().join();
    }

    static Site load(Path file) {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Site.class);
        } catch (IOException e) {
            throw new UncheckedIOException("story site: can't read " + file.toAbsolutePath(), e);
        }
    }

    private static void serve(HttpExchange exchange, Site site) throws IOException {
        Response response;
        try {
            response = route(site, exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            // Any runtime error while building a page becomes a 500 page that shows the exception
            // text, escaped, so one bad request doesn't end the exchange without a reply.
            response = Response.html(500, page("Error", "<p>" + esc(String.valueOf(e)) + "</p>", site));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type());
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        // For HEAD the length -1 tells HttpExchange that no body follows; the Content-Type is
        // still that of the GET reply.
        exchange.sendResponseHeaders(response.status(), head ? -1 : response.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(response.body());
            }
        }
    }

    private static Response route(Site site, String path, Map<String, String> query) {
        int page = pageNumber(query.get("page"));
        Matcher m;
        if (path.equals("/")) {
            return ok(site, "Trang chủ", home(site, page));
        } else if (path.equals("/hot")) {
            return list(site, site.hot, "hot", "", sorted(site.stories, s -> s.views), 0, page);
        } else if (path.equals("/" + BOY_PATH) || path.equals("/" + GIRL_PATH)) {
            String audience = path.equals("/" + BOY_PATH) ? "boy" : "girl";
            List<Story> stories = site.stories.stream().filter(s -> audience.equals(s.audience)).collect(Collectors.toList());
            return list(site, audience.equals("boy") ? site.boy : site.girl, path.substring(1), "", stories, 0, page);
        } else if (path.equals("/tim-truyen") || path.equals("/tim-truyen/")) {
            return search(site, query, page);
        } else if ((m = CATEGORY.matcher(path)).matches()) {
            String slug = m.group(1);
            Category category = site.categories.stream().filter(c -> c.slug.equals(slug)).findFirst().orElse(null);
            if (category == null) {
                return notFound(site);
            }
            List<Story> stories = site.stories.stream().filter(s -> s.categories.contains(slug)).collect(Collectors.toList());
            return list(site, category.name, "tim-truyen/" + slug, "", stories, 1, page);
        } else if ((m = CHAPTER.matcher(path)).matches()) {
            Story story = story(site, m.group(1), -1);
            int n = Integer.parseInt(m.group(2));
            // A chapter is found by slug only; its id segment must equal chapterId, e.g. story 12
            // chapter 3 needs 12003, and any other id, or n outside 1 to the chapter count, gives
            // 404.
            if (story == null || n < 1 || n > story.chapters.size() || !m.group(3).equals(String.valueOf(chapterId(story, n)))) {
                return notFound(site);
            }
            return ok(site, story.name + " - " + story.chapters.get(n - 1).name, chapter(story, n));
        } else if ((m = DETAIL.matcher(path)).matches()) {
            Story story = story(site, m.group(1), Long.parseLong(m.group(2)));
            return story == null ? notFound(site) : ok(site, story.name, detail(site, story));
        } else if ((m = IMAGE.matcher(path)).matches()) {
            return new Response(200, "image/png", png(m.group(1)));
        }
        return notFound(site);
    }

    /** /tim-truyen: all stories, or those whose name holds ?keyword (ignoring case), or a ranking by ?sort. */
    private static Response search(Site site, Map<String, String> query, int page) {
        String keyword = query.get("keyword");
        String sort = query.get("sort");
        List<Story> stories = site.stories;
        String title = "Tìm truyện";
        String params = "";
        if (keyword != null) {
            String needle = keyword.trim().toLowerCase(Locale.ROOT);
            stories = stories.stream().filter(s -> s.name.toLowerCase(Locale.ROOT).contains(needle)).collect(Collectors.toList());
            title = "Kết quả tìm kiếm: " + keyword;
            params = "keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8) + "&";
        } else if (sort != null) {
            Ranking ranking = site.rankings.stream().filter(r -> r.sort.equals(sort)).findFirst().orElse(null);
            if (ranking == null) {
                return notFound(site);
            }
            // ranking.sort has matched sort, so the key is comments, favourites, or views for any
            // other ranked sort value; the highest comes first.
            stories = sorted(stories, sort.equals("comments") ? s -> s.comments : sort.equals("favourites") ? s -> s.favourites : s -> s.views);
            title = ranking.name;
            params = "sort=" + sort + "&";
        }
        return list(site, title, "tim-truyen", params, stories, 1, page);
    }

    private static List<Story> sorted(List<Story> stories, ToLongFunction<Story> key) {
        return stories.stream().sorted(Comparator.comparingLong(key).reversed()).collect(Collectors.toList());
    }

    /** New updates: stories whose latest chapter is newest first. */
    private static List<Story> newUpdates(Site site) {
        Comparator<Story> byLatest = Comparator.comparing(s -> sortableDate(latest(s).date));
        return site.stories.stream().sorted(byLatest.reversed()).collect(Collectors.toList());
    }

    /**
     * Turns dd/MM/yy into yyMMdd, e.g. 05/03/24 becomes 240305, so comparing the strings orders
     * the dates within one century.
     */
    private static String sortableDate(String ddMMyy) {
        String[] p = ddMMyy.split("/");
        return p[2] + p[1] + p[0];
    }

    private static Story story(Site site, String slug, long id) {
        return site.stories.stream().filter(s -> s.slug.equals(slug) && (id < 0 || s.id == id)).findFirst().orElse(null);
    }

    // ---- pages ----

    private static String home(Site site, int page) {
        StringBuilder html = new StringBuilder();
        html.append("<div class=\"top-comics\"><h2 class=\"page-title\">Truyện đề cử</h2><div class=\"items-slide\">");
        for (Story s : site.stories) {
            if (s.nominated) {
                html.append("<div class=\"item\"><a href=\"").append(storyUrl(s)).append("\"><img class=\"lazyOwl\" data-src=\"")
                        .append(coverUrl(s)).append("\" alt=\"").append(esc(s.name)).append("\"></a>")
                        .append("<div class=\"slide-caption\"><h3><a href=\"").append(storyUrl(s)).append("\">").append(esc(s.name))
                        .append("</a></h3><a href=\"").append(chapterUrl(s, s.chapters.size())).append("\">").append(esc(latest(s).name))
                        .append("</a></div></div>");
            }
        }
        html.append("</div></div>");
        html.append("<div class=\"row\"><div id=\"ctl00_divCenter\" class=\"center-side col-md-8\">");
        html.append(grid("Truyện mới cập nhật", "", "", newUpdates(site), 0, page));
        html.append("</div></div>");
        return html.toString();
    }

    private static Response list(Site site, String title, String path, String params, List<Story> stories, int type, int page) {
        String body = "<div class=\"row\"><div id=\"ctl00_divCenter\" class=\"center-side col-md-8\">"
                + grid(title, path, params, stories, type, page) + "</div></div>";
        return ok(site, title, body);
    }

    /** The story grid of one page and its pager, whose next-page link is there while more pages remain. */
    private static String grid(String title, String path, String params, List<Story> stories, int type, int page) {
        StringBuilder html = new StringBuilder("<div class=\"Module\"><div class=\"ModuleContent\"><div class=\"items\">");
        html.append("<div class=\"relative\"><h1 class=\"page-title\">").append(esc(title)).append("</h1></div>");
        html.append("<div class=\"row\">");
        // A page past the end gives an empty grid rather than 404, e.g. 5 stories, page 3: from 8,
        // subList(5, 5).
        int from = (page - 1) * PAGE_SIZE;
        for (Story s : stories.subList(Math.min(from, stories.size()), Math.min(from + PAGE_SIZE, stories.size()))) {
            html.append("<div class=\"item\"><figure class=\"clearfix\"><div class=\"image\"><a href=\"").append(storyUrl(s))
                    .append("\"><img src=\"").append(coverUrl(s)).append("\" data-original=\"").append(coverUrl(s))
                    .append("\" alt=\"").append(esc(s.name)).append("\"></a>")
                    .append("<div class=\"view clearfix\"><span class=\"pull-left\"><i class=\"fa fa-eye\"></i> ").append(s.views)
                    .append(" <i class=\"fa fa-comment\"></i> ").append(s.comments)
                    .append(" <i class=\"fa fa-heart\"></i> ").append(s.favourites).append("</span></div></div>")
                    .append("<figcaption><h3><a class=\"jtip\" href=\"").append(storyUrl(s)).append("\">").append(esc(s.name))
                    .append("</a></h3><ul>");
            // With fewer than three chapters the lower bound stays 1, and with none the loop
            // doesn't run.
            for (int n = s.chapters.size(); n >= Math.max(1, s.chapters.size() - 2); n--) { // latest three, newest first
                Chapter c = s.chapters.get(n - 1);
                html.append("<li class=\"chapter clearfix\"><a href=\"").append(chapterUrl(s, n)).append("\">").append(esc(c.name))
                        .append("</a><i class=\"time\">").append(esc(c.date)).append("</i></li>");
            }
            html.append("</ul></figcaption></figure>")
                    .append("<div class=\"box_tootip\" style=\"display:none;\" id=\"truyen-tranh-").append(s.id).append("\">")
                    .append("<div class=\"title\">").append(esc(s.name)).append("</div><div class=\"box_text\">")
                    .append(esc(s.summary)).append("</div></div></div>");
        }
        html.append("</div>");
        // Rounds up, e.g. 9 stories make 3 pages; an empty list makes no page links and no next
        // link.
        int pages = (stories.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        html.append("<div id=\"ctl00_mainContent_ctl0").append(type).append("_divPager\" class=\"pagination-outter\"><ul class=\"pagination\">");
        for (int p = 1; p <= pages; p++) {
            html.append(p == page ? "<li class=\"active\">" : "<li>").append("<a href=\"").append(BASE).append(path).append('?')
                    .append(esc(params)).append("page=").append(p).append("\">").append(p).append("</a></li>");
        }
        if (page < pages) {
            html.append("<li><a class=\"next-page\" href=\"").append(BASE).append(path).append('?').append(esc(params))
                    .append("page=").append(page + 1).append("\">&rsaquo;</a></li>");
        }
        html.append("</ul></div></div></div></div>");
        return html.toString();
    }

    private static String detail(Site site, Story s) {
        String kinds = s.categories.stream()
                .map(slug -> site.categories.stream().filter(c -> c.slug.equals(slug)).findFirst().orElse(null))
                .filter(c -> c != null)
                .map(c -> "<a href=\"" + BASE + "tim-truyen/" + c.slug + "\">" + esc(c.name) + "</a>")
                .collect(Collectors.joining(" - "));
        StringBuilder html = new StringBuilder("<article id=\"item-detail\"><h1 class=\"title-detail\">").append(esc(s.name)).append("</h1>")
                .append("<div class=\"detail-info\"><div class=\"row\"><div class=\"col-xs-4 col-image\"><img src=\"").append(coverUrl(s))
                .append("\" alt=\"").append(esc(s.name)).append("\"></div><div class=\"col-xs-8 col-info\"><ul class=\"list-info\">")
                .append("<li class=\"author row\"><p class=\"name col-xs-4\">Tác giả</p><p class=\"col-xs-8\">").append(esc(s.author)).append("</p></li>")
                .append("<li class=\"status row\"><p class=\"name col-xs-4\">Tình trạng</p><p class=\"col-xs-8\">").append(esc(s.status)).append("</p></li>")
                .append("<li class=\"kind row\"><p class=\"name col-xs-4\">Thể loại</p><p class=\"col-xs-8\">").append(kinds).append("</p></li>")
                .append("<li class=\"row\"><p class=\"name col-xs-4\">Lượt xem</p><p class=\"col-xs-8\">").append(s.views).append("</p></li>")
                .append("</ul><div class=\"mrt10\"><span>Xếp hạng: ").append(esc(s.rate)).append("/5 - ").append(s.favourites)
                .append(" lượt theo dõi</span></div></div></div></div>")
                .append("<div class=\"detail-content\"><h3 class=\"list-title\">Nội dung</h3><p>").append(esc(s.summary)).append("</p></div>")
                .append("<div class=\"list-chapter\" id=\"nt_listchapter\"><h2 class=\"list-title\">Danh sách chương</h2><nav><ul>");
        for (int n = 1; n <= s.chapters.size(); n++) {
            Chapter c = s.chapters.get(n - 1);
            html.append("<li class=\"row\"><div class=\"col-xs-5 chapter\"><a href=\"").append(chapterUrl(s, n)).append("\">")
                    .append(esc(c.name)).append("</a></div><div class=\"col-xs-4 text-center small\">").append(esc(c.date)).append("</div></li>");
        }
        return html.append("</ul></nav></div></article>").toString();
    }

    private static String chapter(Story s, int n) {
        StringBuilder html = new StringBuilder("<div class=\"reading\"><div class=\"top\"><h1 class=\"txt-primary\"><a href=\"")
                .append(storyUrl(s)).append("\">").append(esc(s.name)).append("</a> <span>- ").append(esc(s.chapters.get(n - 1).name))
                .append("</span></h1><i>Cập nhật lúc: ").append(esc(s.chapters.get(n - 1).date)).append("</i></div>")
                .append("<div class=\"reading-detail box_doc\">");
        for (int p = 1; p <= 3; p++) {
            html.append("<div class=\"page-chapter\" id=\"page_").append(p).append("\"><img src=\"").append(BASE).append("images/chap-")
                    .append(chapterId(s, n)).append('-').append(p).append(".png\" alt=\"").append(esc(s.name)).append(" trang ").append(p)
                    .append("\"><p>").append(esc(s.name)).append(" - ").append(esc(s.chapters.get(n - 1).name)).append(", trang ").append(p)
                    .append(".</p></div>");
        }
        html.append("</div><div class=\"chapter-nav\">");
        if (n > 1) {
            html.append("<a class=\"prev\" href=\"").append(chapterUrl(s, n - 1)).append("\">Chap trước</a> ");
        }
        if (n < s.chapters.size()) {
            html.append("<a class=\"next\" href=\"").append(chapterUrl(s, n + 1)).append("\">Chap sau</a>");
        }
        html.append("</div></div>");
        // The reader keeps only main > .container (see ReadingActivity's removeElement script).
        return "<div class=\"row\"><div id=\"ctl00_divCenter\" class=\"full-width col-sm-12\">" + html + "</div></div>";
    }

    /** Every page: the site header with the main menu, then the page's own content in main > div.container. */
    private static String page(String title, String content, Site site) {
        StringBuilder menu = new StringBuilder("<ul class=\"nav navbar-nav main-menu\">")
                .append("<li><a href=\"").append(BASE).append("\">Trang chủ</a></li>")
                .append("<li><a href=\"").append(BASE).append("hot\">").append(esc(site.hot)).append("</a></li>")
                .append("<li><a href=\"").append(BASE).append(BOY_PATH).append("\">").append(esc(site.boy)).append("</a></li>")
                .append("<li><a href=\"").append(BASE).append(GIRL_PATH).append("\">").append(esc(site.girl)).append("</a></li>")
                .append("<li class=\"dropdown\"><a class=\"dropdown-toggle\" href=\"").append(BASE).append("tim-truyen\">Thể loại</a>")
                .append("<div class=\"dropdown-menu megamenu\"><ul class=\"nav\">");
        for (Category c : site.categories) {
            menu.append("<li><a href=\"").append(BASE).append("tim-truyen/").append(c.slug).append("\">").append(esc(c.name)).append("</a></li>");
        }
        menu.append("</ul></div></li><li class=\"dropdown\"><a class=\"dropdown-toggle\" href=\"").append(BASE)
                .append("tim-truyen?sort=views\">Xếp hạng</a><ul class=\"dropdown-menu\">");
        for (Ranking r : site.rankings) {
            menu.append("<li><div><a href=\"").append(BASE).append("tim-truyen?sort=").append(r.sort).append("\">").append(esc(r.name)).append("</a></div></li>");
        }
        menu.append("</ul></li><li><a href=\"").append(BASE).append("tim-truyen\">Tìm truyện</a></li></ul>");
        return "<!DOCTYPE html><html lang=\"vi\"><head><meta charset=\"utf-8\"><title>" + esc(title) + " - NetTruyen</title></head>"
                + "<body><form id=\"aspnetForm\"><header class=\"header\"><div class=\"navbar\"><div class=\"container\">" + menu
                + "</div></div></header><main class=\"main\"><div class=\"container\">" + content
                + "</div></main><footer class=\"footer\">Stand-in for " + BASE + "</footer></form></body></html>";
    }

    private static Response ok(Site site, String title, String content) {
        return Response.html(200, page(title, content, site));
    }

    private static Response notFound(Site site) {
        return Response.html(404, page("404", "<h1>404</h1><p>Không tìm thấy trang.</p>", site));
    }

    // ---- helpers ----

    static String storyUrl(Story s) {
        return BASE + "truyen-tranh/" + s.slug + "-" + s.id;
    }

    static long chapterId(Story s, int n) {
        return s.id * 1000 + n;
    }

    static String chapterUrl(Story s, int n) {
        return BASE + "truyen-tranh/" + s.slug + "/chap-" + n + "/" + chapterId(s, n);
    }

    private static String coverUrl(Story s) {
        return BASE + "images/" + s.slug + ".png";
    }

    private static Chapter latest(Story s) {
        return s.chapters.get(s.chapters.size() - 1);
    }

    private static int pageNumber(String value) {
        try {
            return value == null ? 1 : Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Decodes a raw query. Raw UTF-8 bytes (a query sent unencoded) arrive as ISO-8859-1 chars and are read back as UTF-8. */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        // Only when every char fits in one byte and some are above ASCII is the text read again as
        // UTF-8 bytes.
        if (raw.chars().anyMatch(c -> c > 0x7f) && raw.chars().allMatch(c -> c <= 0xff)) {
            raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                params.putIfAbsent(key, value); // a stray '%': keep it as sent
            }
        }
        return params;
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small single-colour PNG, its colour taken from the name. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 8 bits of the name's hash, so the same name always gets the
        // same colour.
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
