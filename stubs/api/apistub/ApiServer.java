package apistub;

import static apistub.ApiData.newest;
import static apistub.ApiData.where;

import apistub.ApiData.Album;
import apistub.ApiData.Company;
import apistub.ApiData.Follow;
import apistub.ApiData.Job;
import apistub.ApiData.News;
import apistub.ApiData.Post;
import apistub.ApiData.Reply;
import apistub.ApiData.Salary;
import apistub.ApiData.Sub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the app's web API (service/WebDataService: http://api.jobportal.example,
 * http://apitest.jobportal.example, http://www.jobportal.example), which can't be reached here.
 * start() runs it on 127.0.0.1 and points the JVM's http.proxyHost/http.proxyPort at it, so the
 * app's addresses stay as written and arrive here as proxy requests. Every path answers from
 * data.json and the users' kept state (ApiData) in the envelope {"errcode","msg","data"};
 * /img/... answers a placeholder PNG, and the update entry's file is served for download.
 */
public class ApiServer {

    private static final String DESKTOP = "http://www.jobportal.example";
    private static final int PAGE = 10, STEP = 5000;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = png();

    private static HttpServer server;
    private static ApiData data;

    /** 出错时的 errcode，即 app 的 constant.ErrorCode */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError params() {
        return new ApiError("2001", "提交参数为空或无效");
    }

    /** 第一次调用时启动，之后只返回端口；本 JVM 的 HTTP 请求都经它代理 */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "api-stub");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", ApiServer::handle);
                // 分派线程随启动它的线程是守护线程，不拖住 JVM 退出
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (data == null) data = ApiData.load();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return port();
    }

    /** 用户状态回到数据文件的样子：没有登录、关注、订阅，帖子、回复和赞数如数据文件 */
    public static synchronized void reset() {
        data = ApiData.load();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private static int port() {
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        try {
            if (path.startsWith("/img/")) {
                // Every path under /img/ gets this one 8x8 single-colour picture, whatever logo,
                // photo, album or user it names, and even for items that do not exist. A real
                // image host serves each picture separately.
                send(ex, 200, "image/png", PNG);
                return;
            }
            Object result;
            synchronized (ApiServer.class) {
                if (path.equals(data.update.file)) {
                    // apk() is 16 KiB of bytes cycling from 0 to 250, sent with the
                    // package-archive type but not an installable package. Only its arrival and
                    // length can be checked, not an install.
                    send(ex, 200, "application/vnd.android.package-archive", apk());
                    return;
                }
                if (path.startsWith("/news/")) { // 以链接打开的资讯
                    News n = data.newsItem(path.replaceAll("\\D", ""));
                    // A linked news item opens a bare page built from the item's title, site, time
                    // and content, not an article page from the real site.
                    send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + n.title + "</h3><p>" + n.site
                            + " " + n.time + "</p><p>" + n.content + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                result = route(path, query(ex.getRequestURI().getRawQuery()));
            }
            if (result == null) send(ex, 404, "text/plain", new byte[0]);
            else json(ex, "0", "ok", result); // 成功时 msg 为 "ok"（volley.SimpleVolley 据此判断）
        } catch (ApiError e) {
            json(ex, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/open/index/top-company.php": return topCompany(q);
            case "/open/rank/company/rank.php": return rank(q);
            case "/open/company/info.php": return info(q);
            case "/open/company/company-info.php": return introduce(q);
            case "/open/company/job.php": return companyJobs(q);
            case "/open/job/info.php": return jobInfo(q);
            case "/open/company/photo.php": return photos(q);
            case "/open/company/salary.php": return salary(q);
            case "/open/company/moreSalary.php": return jobSalaries(data.company(req(q, "cid")), opt(q, "cityKw"), num(q, "n"));
            case "/open/company/community.php": return community(q);
            case "/open/company/comment-info.php": return commentInfo(q);
            case "/open/company/newsList.php": return newsList(q);
            case "/open/company/newsInfo.php": {
                News n = data.newsItem(req(q, "newsID"));
                return m("newsTitle", n.title, "newsSite", n.site, "newDate", n.time, "newsContent", n.content);
            }
            case "/open/company/company-search.php": return search(q);
            case "/open/company/nearBy.php": return nearBy(q);
            case "/open/company/album/companyAlbum.php": return album(q);
            case "/open/changecity/city-name.php": return m("hotCity", data.hotCities, "cityList", data.cities);
            case "/open/changeIndustry/industry.php": return m("hotIndustry", data.hotIndustries, "allIndustryList", data.industries);
            case "/open/social/login.php": return login(q);
            case "/open/user/userFollow.php": {
                String u = req(q, "userID");
                return m("companyTotalNum", s(data.followsOf(u, "company").size()),
                        "albumTotalNum", s(data.followsOf(u, "album").size()), "rankingTotalNum", s(data.followsOf(u, "rank").size()));
            }
            case "/open/user/followStatus.php": return followStatus(q);
            case "/open/user/followList.php": return followList(q);
            case "/open/user/jobList.php": return jobList(q);
            case "/open/share/doc.php": return share(q);
            case "/open/process/":
            case "/open/process/index.php": return process(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- 公司与岗位

    /** 城市的公司按评分排 */
    private static Object topCompany(Map<String, String> q) {
        List<Company> l = data.inCity(req(q, "cityKw"));
        if (l.isEmpty()) throw new ApiError("1", "数据返回为空");
        l.sort(Comparator.comparingInt((Company c) -> c.grade).thenComparingInt(c -> c.views).reversed());
        return m("hotCompanyList", each(l.subList(0, Math.min(5, l.size())), c -> m("companyID", c.id,
                "companyName", c.name, "companyGrade", s(c.grade), "companyLogo", logo(c), "viewNum", s(c.views),
                "followNum", s(data.followNum(c)), "reviewTotalNum", s(data.ratedOf(c.id).size()),
                "companyMiddlePhotoPath", c.photos.isEmpty() ? logo(c) : photo(c, 0, "m"), "photoNum", s(c.photos.size()),
                "companySalaryNum", s(data.salariesOf(c.id).size()), "jobNum", s(data.jobsOf(c.id).size()))));
    }

    /** 排行的依据：view 浏览数、follow 关注数、review 帖子数（分享用 companyRank / companyFans / companyReview） */
    private static ToIntFunction<Company> metric(String type) {
        if (type.equals("view") || type.equals("companyRank")) return c -> c.views;
        if (type.equals("follow") || type.equals("companyFans")) return data::followNum;
        if (type.equals("review") || type.equals("companyReview")) return c -> data.postsOf(c.id).size();
        throw params();
    }

    private static List<Company> ranked(String city, String type, String industry) {
        List<Company> l = where(data.inCity(city), c -> industry.isEmpty() || industry.equals(c.industry));
        l.sort(Comparator.comparingInt(metric(type)).reversed());
        return l;
    }

    private static Object rank(Map<String, String> q) {
        List<Company> l = ranked(req(q, "cityKw"), req(q, "type"), opt(q, "industry"));
        return m("totalNum", l.size(), "companyList", infos(page(l, num(q, "n"), PAGE)));
    }

    /** 公司头部信息和联系方式 */
    private static Object info(Map<String, String> q) {
        Company c = data.company(req(q, "cid"));
        return m("companyName", c.name, "companySquareLogoURL", logo(c), "totalGrade", c.grade, "viewNum", s(c.views),
                "followNum", data.followNum(c), "veryGood", veryGood(c),
                "companyAreaList", Collections.singletonList(m("companyArea", c.city,
                        "companySearchURL", DESKTOP + "/search/?a=" + enc(c.city))),
                "address", c.address, "homePage", c.homePage, "phone", c.phone, "email", c.email);
    }

    /** 公司介绍页；各项评分取打分帖子的平均分，没有时为 null */
    private static Object introduce(Map<String, String> q) {
        Company c = data.company(req(q, "cid"));
        List<Post> rated = data.ratedOf(c.id);
        Object showGrade = null;
        if (!rated.isEmpty()) {
            int g = (int) Math.round(rated.stream().mapToInt(p -> p.grade).average().getAsDouble());
            showGrade = m("promotion", g, "allocation", g, "management", g, "atmosphere", g, "education", g);
        }
        int viewRank = 1 + where(data.inCity(c.city), o -> o.views > c.views).size();
        int followRank = 1 + where(data.inCity(c.city), o -> data.followNum(o) > data.followNum(c)).size();
        List<Object> products = new ArrayList<>();
        for (int i = 0; i < c.products.size(); i++) {
            products.add(m("productName", c.products.get(i).name, "desc", c.products.get(i).desc,
                    "productLogoURL", baseUrl() + "/img/product/" + c.id + "-" + (i + 1) + ".png"));
        }
        return m("shortContent", c.summary, "totalGrade", c.grade, "reviewNum", rated.size(),
                "baseInfo", m("companyIntro", c.intro, "companyGain", c.gain, "worker", c.worker, "industry", c.industry,
                        "linkMan", c.linkMan, "address", c.address, "homePage", c.homePage, "phone", c.phone,
                        "email", c.email, "logoURL", logo(c), "salaryNum", data.salariesOf(c.id).size(),
                        "newsNum", data.newsOf(c.id).size(), "photoNum", c.photos.size(), "jobTotalNum", data.jobsOf(c.id).size()),
                "showGrade", showGrade,
                "rankInfo", m("top500Ranking", c.awardRank, "top500RankingDesc", c.awardName == null ? "" : c.awardName,
                        "moblieViewNum", s(c.views), "companyViewRankingNum", viewRank, "companyViewRangkingDesc", c.city,
                        "companyFocusRanking", followRank, "companyFollowRangkingDesc", c.city + "关注榜",
                        "followNum", data.followNum(c)),
                "impressionList", c.welfare.subList(0, Math.min(3, c.welfare.size())),
                "photoList", photoList(c), "companyProductList", products);
    }

    private static Object companyJobs(Map<String, String> q) {
        Company c = data.company(req(q, "cid"));
        List<Job> l = data.jobsOf(c.id);
        return m("totalNum", l.size(), "jobList", each(page(l, num(q, "n"), q.containsKey("p") ? num(q, "p") : PAGE),
                j -> m("jobID", j.id, "jobName", j.name, "workPlace", j.place, "require", require(j), "addTime", j.time,
                        "companyName", c.name, "degree", j.degree, "jobAge", j.age, "jobPay", j.pay, "jobPayUnit", "元/月")));
    }

    private static Object jobInfo(Map<String, String> q) {
        Job j = data.job(req(q, "jid"));
        Company c = data.company(j.cid);
        return m("companyID", Integer.parseInt(c.id), "companyName", c.name, "companyUrl", url(c),
                "companySquareLogoURL", logo(c), "companyTotalGrade", c.grade, "companyViewNum", s(c.views),
                "companyFollowNum", data.followNum(c), "companyVeryGood", s(veryGood(c)), "linkName", c.linkMan,
                "jobName", j.name, "jobAge", j.age, "workPlace", j.place, "sourceWorkPlace", j.city, "publishTime", j.time,
                "sourceAddr", c.name + "招聘页", "sourceUrl", DESKTOP + "/job/" + j.id + ".html", "isValidity", "1",
                "jobContent", j.content, "jobConditionArr", Collections.singletonList(m("jobDegree", j.degree,
                        "jobType", "全职", "jobPay", j.pay, "jobPayUnit", "元/月", "jobWorkerNum", j.num)));
    }

    private static Object photos(Map<String, String> q) {
        List<Object> l = photoList(data.company(req(q, "cid")));
        return m("totalNum", l.size(), "photoList", page(l, num(q, "n"), PAGE));
    }

    /** 薪资页：样本的平均、区间分布（每 STEP 元一档）、年终奖和加班比例，岗位薪资第一页，最新的样本 */
    private static Object salary(Map<String, String> q) {
        Company c = data.company(req(q, "cid"));
        List<Salary> l = data.salariesOf(c.id);
        Object interval = null, bonus = null;
        if (!l.isEmpty()) {
            int min = l.stream().mapToInt(s -> s.salary).min().getAsInt();
            int max = l.stream().mapToInt(s -> s.salary).max().getAsInt();
            int avg = (int) Math.round(l.stream().mapToInt(s -> s.salary).average().getAsDouble());
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (int lo = min / STEP * STEP; lo <= max; lo += STEP) counts.put(lo, 0);
            for (Salary s : l) counts.merge(s.salary / STEP * STEP, 1, Integer::sum);
            int top = Collections.max(counts.values());
            int topLo = counts.entrySet().stream().filter(e -> e.getValue() == top).findFirst().get().getKey();
            List<Object> bars = each(new ArrayList<>(counts.keySet()), lo -> m("salary", lo + "-" + (lo + STEP),
                    "percent", percent(counts.get(lo), l.size()), "mobilePercent", percent(counts.get(lo), top),
                    "orangeStyle", avg >= lo && avg < lo + STEP, "percentStyle", 0, "intervalStyle", 0));
            interval = m("average", s(avg), "sampleTotalNum", s(l.size()), "minSalary", s(min), "maxSalary", s(max),
                    "showSalaryInterval", true, "maxPercent", percent(top, l.size()),
                    "maxPercentSalary", topLo + "-" + (topLo + STEP), "salaryCount", l.size(), "salaryIntervalList", bars);
            int b = Math.round(percent(where(l, s -> s.bonus).size(), l.size()));
            int o = Math.round(percent(where(l, s -> s.overtime).size(), l.size()));
            bonus = m("annualBonusNum", l.size(), "annualBonusNumPercent", b, "noAnnualBonusPercent", 100 - b,
                    "overTimeNum", l.size(), "overTimeNumPercent", o, "noOverTimePercent", 100 - o);
        }
        LinkedHashSet<String> cities = new LinkedHashSet<>();
        l.forEach(s -> cities.add(s.city));
        data.jobsOf(c.id).forEach(j -> cities.add(j.city));
        Map<String, Object> out = jobSalaries(c, "", 1);
        out.putAll(m("salaryInterval", interval, "annualBonus", bonus,
                "salaryCityList", each(new ArrayList<>(cities), city -> m("cityName", city)),
                "companyPayList", each(page(l, 1, PAGE), s -> m("workLength", s.years, "cityName", s.city,
                        "jobName", s.job, "salary", s(s.salary), "addTime", s.time))));
        return out;
    }

    /** 公司在某城市（"" 为全部）的岗位薪资，第 n 页 */
    private static Map<String, Object> jobSalaries(Company c, String city, int n) {
        List<Job> l = where(data.jobsOf(c.id), j -> city.isEmpty() || city.equals(j.city));
        return m("jobSalaryData", each(page(l, n, PAGE), j -> m("jobID", j.id, "jobName", j.name,
                "jobWorkPlace", j.place, "salaryRange", j.pay + "元/月")), "nextPage", l.size() > n * PAGE ? n + 1 : 0);
    }

    // ---------------------------------------------------------------- 社区与资讯

    private static Object community(Map<String, String> q) {
        List<Post> l = data.postsOf(data.company(req(q, "cid")).id);
        return m("totalNum", l.size(), "communityList", each(page(l, num(q, "n"), PAGE), ApiServer::post));
    }

    private static Object commentInfo(Map<String, String> q) {
        req(q, "type");
        Post p = data.post(req(q, "ID"));
        return m("companyName", data.company(p.cid).name, "info", Collections.singletonList(post(p)),
                "replyList", each(p.replies, r -> m("userName", r.user, "userFigure", r.figure != null ? r.figure
                        : figure("r" + p.id), "time", r.time, "content", r.content)));
    }

    private static Object newsList(Map<String, String> q) {
        List<News> l = data.newsOf(data.company(req(q, "cid")).id);
        return m("totalNum", l.size(), "newsList", each(page(l, num(q, "n"), PAGE), n -> m("newsID", n.id,
                "newsTitle", n.title, "newsContent", n.content, "nwesSite", n.site, "newPublishTime", n.time,
                "newsURL", n.link ? DESKTOP + "/news/" + n.id + ".html" : "")));
    }

    // ---------------------------------------------------------------- 搜索、附近、专辑

    /** 关键词（名称）、地区、行业、类型、w（规模或福利标签）同时筛选；筛选项是关键词和地区下的分布 */
    private static Object search(Map<String, String> q) {
        String k = opt(q, "k"), a = opt(q, "a"), i = opt(q, "i"), t = opt(q, "t"), w = opt(q, "w");
        List<Company> base = where(data.companies,
                c -> c.name.contains(k) && (a.isEmpty() || a.equals("全国") || a.equals(c.city)));
        List<Company> found = where(base, c -> (i.isEmpty() || i.equals(c.industry)) && (t.isEmpty() || t.equals(c.type))
                && (w.isEmpty() || w.equals(c.worker) || c.welfare.contains(w)));
        found.sort(Comparator.comparingInt((Company c) -> c.grade).reversed());
        Map<String, Long> industries = count(base, c -> c.industry);
        return m("companyTotal", s(found.size()), "companyData", infos(page(found, num(q, "nowPage"), PAGE)),
                "industryData", each(new ArrayList<>(industries.keySet()), n -> m("staticsName",
                        n + "(" + industries.get(n) + ")", "staticsNameMini", n, "staticsStyle", "",
                        "staticsUrl", DESKTOP + "/search/?i=" + enc(n))),
                "type", statics(count(base, c -> c.type), "t"), "worker", statics(count(base, c -> c.worker), "w"));
    }

    private static Map<String, Long> count(List<Company> l, Function<Company, String> key) {
        return l.stream().collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.counting()));
    }

    private static List<Object> statics(Map<String, Long> counts, String key) {
        return each(new ArrayList<>(counts.keySet()), n -> m("staticsName", n, "staticsNum", s(counts.get(n)),
                "staticsUrl", DESKTOP + "/search/?" + key + "=" + enc(n)));
    }

    /** 全部公司按到 (lat, lng) 的距离由近到远 */
    private static Object nearBy(Map<String, String> q) {
        double lng, lat;
        try {
            lng = Double.parseDouble(req(q, "lng"));
            lat = Double.parseDouble(req(q, "lat"));
        } catch (NumberFormatException e) {
            throw params();
        }
        Map<Company, Double> dist = new HashMap<>();
        for (Company c : data.companies) dist.put(c, km(lat, lng, c.lat, c.lng));
        List<Company> l = new ArrayList<>(data.companies);
        l.sort(Comparator.comparingDouble(dist::get));
        return m("total", s(l.size()), "nearbyCompanyList", each(page(l, num(q, "n"), PAGE), c -> m("companyID", c.id,
                "companyName", c.name, "companyURL", url(c), "companyLogo", logo(c), "totalGrade", s(c.grade),
                "mobileTotalViewNum", s(c.views), "followNum", s(data.followNum(c)), "address", c.address,
                "distance", String.format(Locale.US, "%.2f", dist.get(c)), "impressionList", impressions(c))));
    }

    /** 球面距离（公里） */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** 没有 id：专辑列表，新的在前；有 id：该专辑和它的公司 */
    private static Object album(Map<String, String> q) {
        int n = num(q, "n");
        if (!opt(q, "id").isEmpty()) {
            Album a = data.album(q.get("id"));
            return m("totalNum", s(a.cids.size()), "albumTitle", a.title, "albumDesc", a.desc,
                    "albumFollowNum", s(data.followCount("album", a.id)), "companyNum", s(a.cids.size()),
                    "pubilcTime", a.time, "companyList", infos(each(page(a.cids, n, PAGE), data::company)));
        }
        List<Album> l = newest(new ArrayList<>(data.albums), a -> a.time);
        return m("totalNum", s(l.size()), "albumList", each(page(l, n, PAGE), a -> m("albumID", a.id,
                "albumTitle", a.title, "albumDesc", a.desc, "companyNum", s(a.cids.size()), "albumLogoURL", albumLogo(a),
                "isNewCompanyNum", s(a.newNum), "albumFollowNum", s(data.followCount("album", a.id)), "pubilcTime", a.time)));
    }

    // ---------------------------------------------------------------- 用户

    /** 同一平台账号（type + openID）总得到同一个 userID；userToken 随平台 token 而变 */
    private static Object login(Map<String, String> q) {
        String key = req(q, "type") + "|" + req(q, "openID"), token = req(q, "token");
        String[] a = data.accounts.computeIfAbsent(key, x -> new String[]{String.valueOf(data.nextUser++), ""});
        a[1] = UUID.nameUUIDFromBytes((key + "|" + token).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return m("userID", a[0], "userToken", a[1]);
    }

    private static Object followStatus(Map<String, String> q) {
        String type = req(q, "type");
        List<Follow> l = data.followsOf(req(q, "userID"), type);
        switch (type) {
            case "company": return m("companyList", each(l, f -> m("companyID", f.target, "followID", f.id)));
            case "album": return m("albumList", each(l, f -> m("albumID", f.target, "followID", f.id)));
            case "rank": return m("rankList", each(l, ApiServer::rankFollow));
            default: throw params();
        }
    }

    private static Object followList(Map<String, String> q) {
        String type = req(q, "type");
        List<Follow> l = data.followsOf(req(q, "userID"), type);
        switch (type) {
            case "company": return m("list", each(l, f -> {
                Company c = data.company(f.target);
                List<Job> jobs = data.jobsOf(c.id);
                return m("companyID", c.id, "companyName", c.name, "logoURL", logo(c), "jobLastSnatchDay", jobs.isEmpty()
                                ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(jobs.get(0).time), LocalDate.now()),
                        "photoNum", c.photos.size(), "reviewNum", data.postsOf(c.id).size());
            }));
            case "album": return m("list", each(l, f -> {
                Album a = data.album(f.target);
                return m("albumID", a.id, "albumLogoURL", albumLogo(a), "albumTitle", a.title, "companyNum", a.cids.size(),
                        "albumFollowNum", data.followCount("album", a.id), "lastUpdateTime", a.time);
            }));
            case "rank": return m("list", each(l, ApiServer::rankFollow));
            default: throw params();
        }
    }

    private static Object rankFollow(Follow f) {
        return m("followID", f.id, "cityName", f.city, "industryName", f.industry);
    }

    /** 用户订阅的关键词，和订阅的城市里名称含关键词的岗位，新的在前 */
    private static Object jobList(Map<String, String> q) {
        String u = req(q, "userID");
        List<Sub> mine = where(data.subs, s -> s.userID.equals(u));
        List<Job> jobs = newest(where(data.jobs, j -> mine.stream().anyMatch(s -> s.cityKw.equals(j.city)
                && j.name.toLowerCase().contains(s.jobKw.toLowerCase()))), j -> j.time);
        return m("jobList", each(mine, s -> m("subscribeID", s.id, "jobKw", s.jobKw)),
                "companyJobList", each(jobs, j -> m("jobID", j.id, "jobName", j.name, "jobReruireStr", require(j),
                        "addTime", j.time, "companyName", data.company(j.cid).name, "logoURL", logo(data.company(j.cid)))));
    }

    private static Object share(Map<String, String> q) {
        String type = req(q, "type");
        switch (type) {
            case "company": {
                Company c = data.company(req(q, "cid"));
                return m("doc", c.name + "：" + (c.summary.isEmpty() ? c.intro : c.summary) + "，" + data.followNum(c)
                        + "人关注", "url", url(c));
            }
            case "album": {
                Album a = data.album(req(q, "aid"));
                return m("doc", "专辑「" + a.title + "」：" + a.desc + "，收录" + a.cids.size() + "家公司",
                        "url", DESKTOP + "/album/" + a.id + ".html");
            }
            case "job": {
                Job j = data.job(req(q, "jobID"));
                return m("doc", data.company(j.cid).name + "招聘" + j.name + "，" + j.pay + "元/月，" + j.place,
                        "url", DESKTOP + "/job/" + j.id + ".html");
            }
            default: { // 排行榜：前三名
                String city = req(q, "cityKw");
                List<Company> l = ranked(city, type, "");
                StringBuilder doc = new StringBuilder(city + (type.equals("companyRank") ? "公司热度榜"
                        : type.equals("companyFans") ? "公司关注榜" : "公司口碑榜"));
                for (int i = 0; i < Math.min(3, l.size()); i++) doc.append(i == 0 ? "：" : "，").append(i + 1).append(".")
                        .append(l.get(i).name);
                return m("doc", doc.toString(), "url", DESKTOP + "/rank/?city=" + enc(city) + "&type=" + type);
            }
        }
    }

    // ---------------------------------------------------------------- /open/process/：按 formAction

    private static Object process(Map<String, String> q) {
        Object result;
        switch (req(q, "formAction")) {
            case "company_follow_companyFollow":
                result = follow(req(q, "userID"), "company", data.company(req(q, "companyID")).id, null, null);
                break;
            case "company_follow_cancelCompanyFollow":
                result = unfollow(req(q, "userID"), "company", req(q, "companyID"));
                break;
            case "company_album_followAlbum":
                result = follow(req(q, "userID"), "album", data.album(req(q, "albumID")).id, null, null);
                break;
            case "company_album_cancelAlbum":
                result = unfollow(req(q, "userID"), "album", req(q, "albumID"));
                break;
            case "rank_rank_companyRankingFollow": {
                String city = req(q, "cityName"), industry = opt(q, "industryName");
                result = follow(req(q, "userID"), "rank", city + "|" + industry, city, industry);
                break;
            }
            case "rank_rank_companyRankingCancel": {
                String u = req(q, "userID"), id = req(q, "rankFollowID");
                result = data.follows.removeIf(f -> f.userID.equals(u) && f.kind.equals("rank") && f.id.equals(id)) ? 1 : 0;
                break;
            }
            case "company_comment_submitComment": { // 新的短评，新 commentID 为结果
                String u = req(q, "userID");
                Post p = new Post();
                p.cid = data.company(req(q, "companyID")).id;
                p.content = req(q, "comment");
                try {
                    p.grade = Math.round(Float.parseFloat(opt(q, "totalGrade").isEmpty() ? "0" : q.get("totalGrade")));
                } catch (NumberFormatException e) {
                    throw params();
                }
                p.id = data.newId();
                p.type = "comment";
                p.user = "Y".equals(q.get("nickName")) ? "匿名用户" : "用户" + u;
                p.figure = figure(u);
                p.time = now();
                p.title = p.advantage = p.defect = p.suggestion = "";
                data.posts.add(0, p); // 同一分钟内的新帖排在前面
                result = p.id;
                break;
            }
            case "company_comment_replyComment": {
                String u = req(q, "userID");
                Post p = data.post(req(q, "commentID"));
                Reply r = new Reply();
                r.content = req(q, "content");
                r.user = "用户" + u;
                r.figure = figure(u);
                r.time = now();
                p.replies.add(r);
                result = data.newId();
                break;
            }
            case "company_comment_changeGoodNum": { // 每个用户（按 userToken）对一个帖子至多一个赞
                // 帖子的 favoriteNum 不含这些赞：app 把自己的赞记在 like_table，显示时自己加 1；结果是连同它们的总数
                Post p = data.post(req(q, "commentID"));
                String key = data.userOfToken(opt(q, "userToken")) + "|" + p.id;
                if ("1".equals(req(q, "good"))) {
                    data.likes.add(key);
                } else {
                    data.likes.remove(key);
                }
                result = p.likes + (int) data.likes.stream().filter(k -> k.endsWith("|" + p.id)).count();
                break;
            }
            case "subscribe_user_job": {
                String u = req(q, "userID"), kw = req(q, "jobKw"), city = req(q, "cityKw");
                Sub s = where(data.subs, o -> o.userID.equals(u) && o.jobKw.equals(kw) && o.cityKw.equals(city))
                        .stream().findFirst().orElse(null);
                if (s == null) {
                    s = new Sub();
                    s.id = data.newId();
                    s.userID = u;
                    s.jobKw = kw;
                    s.cityKw = city;
                    data.subs.add(s);
                }
                result = Integer.parseInt(s.id);
                break;
            }
            case "subscribe_user_cancleJob": {
                String u = req(q, "userID"), id = req(q, "subscribeID");
                result = data.subs.removeIf(s -> s.userID.equals(u) && s.id.equals(id)) ? 1 : 0;
                break;
            }
            case "system_user_feedback":
                data.feedback.add(m("contact", req(q, "contact"), "content", req(q, "content"), "appVS", opt(q, "appVS"),
                        "systemVS", opt(q, "systemVS"), "phoneModel", opt(q, "phoneModel"), "time", now()));
                result = "1";
                break;
            case "system_user_checkVS":
                req(q, "version");
                return m("param", m("version", data.update.version, "content", data.update.content,
                        "updateURL", baseUrl() + data.update.file));
            case "system_notice_receive":
                data.pushOff.computeIfAbsent(req(q, "userID"), x -> new HashSet<>()).remove(req(q, "type"));
                result = 1;
                break;
            case "system_notice_unReceive":
                data.pushOff.computeIfAbsent(req(q, "userID"), x -> new HashSet<>()).add(req(q, "type"));
                result = 1;
                break;
            default:
                throw params();
        }
        return m("result", result);
    }

    /** 关注，新的 followID 为结果；已关注时为原来的 followID */
    private static int follow(String userID, String kind, String target, String city, String industry) {
        for (Follow f : data.followsOf(userID, kind)) if (f.target.equals(target)) return Integer.parseInt(f.id);
        Follow f = new Follow();
        f.id = data.newId();
        f.userID = userID;
        f.kind = kind;
        f.target = target;
        f.city = city;
        f.industry = industry;
        data.follows.add(f);
        return Integer.parseInt(f.id);
    }

    /** 取消关注：1 已取消，0 本来没有关注 */
    private static int unfollow(String userID, String kind, String target) {
        return data.follows.removeIf(f -> f.userID.equals(userID) && f.kind.equals(kind) && f.target.equals(target)) ? 1 : 0;
    }

    // ---------------------------------------------------------------- 条目

    /** 列表里的公司（domain.CompanyInfo） */
    private static List<Object> infos(List<Company> l) {
        return each(l, c -> {
            List<Object> photos = new ArrayList<>();
            for (int i = 0; i < c.photos.size(); i++) {
                photos.add(m("photoID", photoId(c, i), "companyPhotoPath", photo(c, i, "l"),
                        "companyMiddlePhotoPath", photo(c, i, "m"), "companySmallPhotoPath", photo(c, i, "s")));
            }
            return m("companyID", c.id, "companyName", c.name, "companyURL", url(c), "companyLogo", logo(c),
                    "veryGood", s(veryGood(c)), "companyGrade", c.grade, "viewNum", s(c.views),
                    "followNum", s(data.followNum(c)), "commentNum", s(data.postsOf(c.id).size()),
                    "jobNum", s(data.jobsOf(c.id).size()), "companySalaryNum", s(data.salariesOf(c.id).size()),
                    "photoNum", s(c.photos.size()), "reviewTotalNum", s(data.ratedOf(c.id).size()),
                    "impressionList", impressions(c), "photoList", photos);
        });
    }

    /** 福利标签作印象（domain.ImpressionList），impressionNum 是有这个标签的公司数 */
    private static List<Object> impressions(Company c) {
        String[] colors = {"#f0883a", "#3ab0f0", "#5cb85c", "#d9534f"};
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < c.welfare.size(); i++) {
            String tag = c.welfare.get(i);
            l.add(m("impressionID", s(i + 1), "color", colors[i % colors.length], "impression", tag,
                    "impressionURL", DESKTOP + "/search/?w=" + enc(tag), "mobileNum", false,
                    "impressionNum", s(where(data.companies, o -> o.welfare.contains(tag)).size())));
        }
        return l;
    }

    /** 公司照片（domain.PhotoList） */
    private static List<Object> photoList(Company c) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < c.photos.size(); i++) {
            List<String> p = c.photos.get(i);
            l.add(m("photoID", s(photoId(c, i)), "desc", c.name + " " + p.get(0), "addTime", p.get(1), "label", p.get(0),
                    "companyMiddlePhotoPath", photo(c, i, "m"), "companySmallPhotoPath", photo(c, i, "s")));
        }
        return l;
    }

    /** 帖子（domain.CompanyCommunity） */
    private static Object post(Post p) {
        return m("commentID", p.id, "companyID", p.cid, "type", p.type, "userName", p.user,
                "userFigure", p.figure != null ? p.figure : figure("p" + p.id), "time", p.time,
                "commentNum", s(p.replies.size()), "favoriteNum", s(p.likes), "totalGrade", p.grade > 0 ? s(p.grade) : "",
                "title", p.title, "content", p.content, "advantage", p.advantage, "defect", p.defect,
                "suggestion", p.suggestion);
    }

    private static String require(Job j) {
        List<String> l = where(Arrays.asList(j.degree, j.age), x -> !x.isEmpty());
        return l.isEmpty() ? "--" : String.join(" | ", l);
    }

    /** 4 星及以上的评价数 */
    private static int veryGood(Company c) {
        return where(data.ratedOf(c.id), p -> p.grade >= 4).size();
    }

    private static int photoId(Company c, int i) {
        return Integer.parseInt(c.id) * 100 + i + 1;
    }

    private static String logo(Company c) {
        return baseUrl() + "/img/logo/" + c.id + ".png";
    }

    private static String photo(Company c, int i, String size) {
        return baseUrl() + "/img/photo/" + c.id + "-" + (i + 1) + "-" + size + ".png";
    }

    private static String albumLogo(Album a) {
        return baseUrl() + "/img/album/" + a.id + ".png";
    }

    private static String figure(String who) {
        return baseUrl() + "/img/user/" + who + ".png";
    }

    private static String url(Company c) {
        return DESKTOP + "/company/" + c.id + ".html";
    }

    // ---------------------------------------------------------------- 参数、分页、应答

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** 必填参数，缺少或为空时 2001 */
    private static String req(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw params();
        return v;
    }

    private static String opt(Map<String, String> q, String key) {
        return q.getOrDefault(key, "");
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(req(q, key));
        } catch (NumberFormatException e) {
            throw params();
        }
    }

    /** 第 n 页（从 1 起） */
    private static <T> List<T> page(List<T> l, int n, int size) {
        if (n < 1 || size < 1) throw params();
        int from = Math.min((n - 1) * size, l.size());
        return new ArrayList<>(l.subList(from, Math.min(from + size, l.size())));
    }

    private static <T, R> List<R> each(List<T> l, Function<T, R> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    /** 百分比，一位小数 */
    private static float percent(long part, long total) {
        return Math.round(part * 1000f / total) / 10f;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String s(long n) {
        return String.valueOf(n);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static void json(HttpExchange ex, String code, String msg, Object data) throws IOException {
        send(ex, 200, "application/json; charset=utf-8",
                GSON.toJson(m("errcode", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 供下载的小文件 */
    private static byte[] apk() {
        byte[] b = new byte[16 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i % 251);
        return b;
    }

    /** 8x8 单色 PNG */
    private static byte[] png() {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int i = 0; i < 8 * 25; i++) raw.write(i % 25 == 0 ? 0 : new int[]{0xc8, 0xd2, 0xdc}[(i % 25 - 1) % 3]);
        try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
            raw.writeTo(z);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] idat = out.toByteArray();
        out.reset();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] b = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(t).put(data)
                .putInt((int) crc.getValue()).array();
        out.write(b, 0, b.length);
    }
}
