package apistub;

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
import java.util.function.ToIntFunction;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the app's web API (service/WebDataService: http://api.jobportal.example,
 * http://apitest.jobportal.example, http://www.jobportal.example), which can't be reached here.
 * start() runs it on 127.0.0.1 and points the JVM's http.proxyHost/http.proxyPort at it, so the
 * app's addresses stay as written and arrive here as proxy requests. Every path answers from
 * data.json and the users' kept state (ApiData) in the envelope {"errcode","msg","data"};
 * /img/... answers a placeholder PNG, the update entry's file is served for download.
 */
public class ApiServer {

    private static final String DESKTOP = "http://www.jobportal.example";
    private static final int PAGE = 10;
    private static final Gson GSON = new Gson();
    private static final byte[] PNG = png();

    private static HttpServer server;
    private static ApiData d;

    /** 出错时的 errcode，对应 app 的 constant.ErrorCode */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static ApiError params() {
        return new ApiError("2001", "提交参数为空或无效");
    }

    /** 启动一次（之后直接返回端口），并把本 JVM 的 HTTP 代理设为本服务 */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-stub");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", ApiServer::handle);
            server.start();
            if (d == null) d = ApiData.load();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return port();
    }

    /** 用户状态回到数据文件的样子（无登录、关注、订阅，帖子和赞数如数据文件） */
    public static synchronized void reset() {
        d = ApiData.load();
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
                send(ex, 200, "image/png", PNG);
                return;
            }
            Object data;
            synchronized (ApiServer.class) {
                if (path.equals(d.update.file)) {
                    send(ex, 200, "application/vnd.android.package-archive", apk());
                    return;
                }
                if (path.startsWith("/news/")) {
                    News n = news(path.replaceAll("\\D", ""));
                    send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + n.title + "</h3><p>"
                            + n.site + " " + n.time + "</p><p>" + n.content + "</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
                    return;
                }
                data = route(path, query(ex.getRequestURI().getRawQuery()));
            }
            if (data == null) {
                send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
            } else {
                json(ex, "0", "", data);
            }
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
            case "/open/company/moreSalary.php": return moreSalary(q);
            case "/open/company/community.php": return community(q);
            case "/open/company/comment-info.php": return commentInfo(q);
            case "/open/company/newsList.php": return newsList(q);
            case "/open/company/newsInfo.php": return newsInfo(q);
            case "/open/company/company-search.php": return search(q);
            case "/open/company/nearBy.php": return nearBy(q);
            case "/open/company/album/companyAlbum.php": return album(q);
            case "/open/changecity/city-name.php":
                return m("hotCity", d.hotCities, "cityList", d.cities);
            case "/open/changeIndustry/industry.php":
                return m("hotIndustry", d.hotIndustries, "allIndustryList", d.industries);
            case "/open/social/login.php": return login(q);
            case "/open/user/userFollow.php": return userFollow(q);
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

    private static Object topCompany(Map<String, String> q) {
        List<Company> l = inCity(req(q, "cityKw"));
        if (l.isEmpty()) throw new ApiError("1", "数据返回为空");
        l.sort(Comparator.comparingInt((Company c) -> c.grade).thenComparingInt(c -> c.views).reversed());
        List<Object> hot = new ArrayList<>();
        for (Company c : l.subList(0, Math.min(5, l.size()))) {
            hot.add(m("companyID", c.id, "companyName", c.name, "companyGrade", s(c.grade),
                    "companyLogo", logo(c), "viewNum", s(c.views), "followNum", s(d.followNum(c)),
                    "reviewTotalNum", s(d.ratedOf(c.id).size()),
                    "companyMiddlePhotoPath", c.photos.isEmpty() ? logo(c) : photo(c, 0, "m"),
                    "photoNum", s(c.photos.size()), "companySalaryNum", s(d.salariesOf(c.id).size()),
                    "jobNum", s(d.jobsOf(c.id).size())));
        }
        return m("hotCompanyList", hot);
    }

    /** 排行榜的依据：view 浏览、follow 关注、review 帖子数 */
    private static ToIntFunction<Company> metric(String type) {
        if (type.equals("view") || type.equals("companyRank")) return c -> c.views;
        if (type.equals("follow") || type.equals("companyFans")) return d::followNum;
        if (type.equals("review") || type.equals("companyReview")) return c -> d.postsOf(c.id).size();
        throw params();
    }

    private static List<Company> ranked(String city, String type, String industry) {
        List<Company> l = new ArrayList<>();
        for (Company c : inCity(city)) if (industry.isEmpty() || industry.equals(c.industry)) l.add(c);
        l.sort(Comparator.comparingInt(metric(type)).reversed());
        return l;
    }

    private static Object rank(Map<String, String> q) {
        List<Company> l = ranked(req(q, "cityKw"), req(q, "type"), opt(q, "industry"));
        return m("totalNum", l.size(), "companyList", infos(page(l, num(q, "n"), PAGE)));
    }

    private static Object info(Map<String, String> q) {
        Company c = company(req(q, "cid"));
        return m("companyName", c.name, "companySquareLogoURL", logo(c), "totalGrade", c.grade,
                "viewNum", s(c.views), "followNum", d.followNum(c), "veryGood", veryGood(c),
                "companyAreaList", Collections.singletonList(m("companyArea", c.city,
                        "companySearchURL", DESKTOP + "/search/?a=" + enc(c.city))),
                "address", c.address, "homePage", c.homePage, "phone", c.phone, "email", c.email);
    }

    /** 公司介绍页 */
    private static Object introduce(Map<String, String> q) {
        Company c = company(req(q, "cid"));
        List<Post> rated = d.ratedOf(c.id);
        Object showGrade = null;
        if (!rated.isEmpty()) {
            int sum = 0;
            for (Post p : rated) sum += p.grade;
            int g = Math.round((float) sum / rated.size());
            showGrade = m("promotion", g, "allocation", g, "management", g, "atmosphere", g, "education", g);
        }
        int viewRank = 1, followRank = 1;
        for (Company o : inCity(c.city)) {
            if (o.views > c.views) viewRank++;
            if (d.followNum(o) > d.followNum(c)) followRank++;
        }
        List<Object> products = new ArrayList<>();
        for (int i = 0; i < c.products.size(); i++) {
            products.add(m("productName", c.products.get(i).name, "desc", c.products.get(i).desc,
                    "productLogoURL", ApiServer.baseUrl() + "/img/product/" + c.id + "-" + (i + 1) + ".png"));
        }
        return m("shortContent", c.summary, "totalGrade", c.grade, "reviewNum", rated.size(),
                "baseInfo", m("companyIntro", c.intro, "companyGain", c.gain, "worker", c.worker,
                        "industry", c.industry, "linkMan", c.linkMan, "address", c.address,
                        "homePage", c.homePage, "phone", c.phone, "email", c.email, "logoURL", logo(c),
                        "salaryNum", d.salariesOf(c.id).size(), "newsNum", d.newsOf(c.id).size(),
                        "photoNum", c.photos.size(), "jobTotalNum", d.jobsOf(c.id).size()),
                "showGrade", showGrade,
                "rankInfo", m("top500Ranking", c.awardRank, "top500RankingDesc", c.awardName == null ? "" : c.awardName,
                        "moblieViewNum", s(c.views), "companyViewRankingNum", viewRank,
                        "companyViewRangkingDesc", c.city, "companyFocusRanking", followRank,
                        "companyFollowRangkingDesc", c.city + "关注榜", "followNum", d.followNum(c)),
                "impressionList", c.welfare.subList(0, Math.min(3, c.welfare.size())),
                "photoList", photoList(c), "companyProductList", products);
    }

    private static Object companyJobs(Map<String, String> q) {
        Company c = company(req(q, "cid"));
        List<Job> l = d.jobsOf(c.id);
        List<Object> out = new ArrayList<>();
        for (Job j : page(l, num(q, "n"), q.containsKey("p") ? num(q, "p") : PAGE)) {
            out.add(m("jobID", j.id, "jobName", j.name, "workPlace", j.place, "require", require(j),
                    "addTime", j.time, "companyName", c.name, "degree", j.degree, "jobAge", j.age,
                    "jobPay", j.pay, "jobPayUnit", "元/月"));
        }
        return m("totalNum", l.size(), "jobList", out);
    }

    private static Object jobInfo(Map<String, String> q) {
        Job j = job(req(q, "jid"));
        Company c = d.company(j.cid);
        return m("companyID", Integer.parseInt(c.id), "companyName", c.name, "companyUrl", url(c),
                "companySquareLogoURL", logo(c), "companyTotalGrade", c.grade, "companyViewNum", s(c.views),
                "companyFollowNum", d.followNum(c), "companyVeryGood", s(veryGood(c)), "linkName", c.linkMan,
                "jobName", j.name, "jobAge", j.age, "workPlace", j.place, "sourceWorkPlace", j.city,
                "publishTime", j.time, "sourceAddr", c.name + "招聘页", "sourceUrl", DESKTOP + "/job/" + j.id + ".html",
                "isValidity", "1", "jobContent", j.content,
                "jobConditionArr", Collections.singletonList(m("jobDegree", j.degree, "jobType", "全职",
                        "jobPay", j.pay, "jobPayUnit", "元/月", "jobWorkerNum", j.num)));
    }

    private static Object photos(Map<String, String> q) {
        Company c = company(req(q, "cid"));
        List<Object> l = photoList(c);
        return m("totalNum", l.size(), "photoList", page(l, num(q, "n"), PAGE));
    }

    // ---------------------------------------------------------------- 薪资

    private static Object salary(Map<String, String> q) {
        Company c = company(req(q, "cid"));
        List<Salary> l = d.salariesOf(c.id);
        Object interval = null, bonus = null;
        if (!l.isEmpty()) {
            int sum = 0, min = Integer.MAX_VALUE, max = 0, withBonus = 0, overtime = 0;
            for (Salary s : l) {
                sum += s.salary;
                min = Math.min(min, s.salary);
                max = Math.max(max, s.salary);
                if (s.bonus) withBonus++;
                if (s.overtime) overtime++;
            }
            int avg = Math.round((float) sum / l.size());
            // 每 2000 元一个区间
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (int lo = min / 2000 * 2000; lo <= max; lo += 2000) counts.put(lo, 0);
            for (Salary s : l) counts.merge(s.salary / 2000 * 2000, 1, Integer::sum);
            float maxPercent = 0;
            String maxLabel = "";
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                float p = percent(e.getValue(), l.size());
                if (p > maxPercent) {
                    maxPercent = p;
                    maxLabel = e.getKey() + "-" + (e.getKey() + 2000);
                }
            }
            List<Object> bars = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                float p = percent(e.getValue(), l.size());
                bars.add(m("salary", e.getKey() + "-" + (e.getKey() + 2000), "percent", p,
                        "mobilePercent", Math.round(p * 1000 / maxPercent) / 10f,
                        "orangeStyle", avg >= e.getKey() && avg < e.getKey() + 2000,
                        "percentStyle", 0, "intervalStyle", 0));
            }
            interval = m("average", s(avg), "sampleTotalNum", s(l.size()), "minSalary", s(min),
                    "maxSalary", s(max), "showSalaryInterval", true, "maxPercent", maxPercent,
                    "maxPercentSalary", maxLabel, "salaryCount", l.size(), "salaryIntervalList", bars);
            int b = Math.round(percent(withBonus, l.size())), o = Math.round(percent(overtime, l.size()));
            bonus = m("annualBonusNum", l.size(), "annualBonusNumPercent", b, "noAnnualBonusPercent", 100 - b,
                    "overTimeNum", l.size(), "overTimeNumPercent", o, "noOverTimePercent", 100 - o);
        }
        LinkedHashSet<String> cities = new LinkedHashSet<>();
        for (Salary s : l) cities.add(s.city);
        for (Job j : d.jobsOf(c.id)) cities.add(j.city);
        List<Object> cityList = new ArrayList<>();
        for (String city : cities) cityList.add(m("cityName", city));
        List<Object> pays = new ArrayList<>();
        for (Salary s : page(l, 1, PAGE)) {
            pays.add(m("workLength", s.years, "cityName", s.city, "jobName", s.job, "salary", s(s.salary),
                    "addTime", s.time));
        }
        Map<String, Object> out = jobSalaries(c, "", 1);
        out.putAll(m("salaryInterval", interval, "annualBonus", bonus, "salaryCityList", cityList,
                "companyPayList", pays));
        return out;
    }

    private static Object moreSalary(Map<String, String> q) {
        return jobSalaries(company(req(q, "cid")), opt(q, "cityKw"), num(q, "n"));
    }

    /** 公司在某城市（"" 为全部）的岗位薪资，一页 */
    private static Map<String, Object> jobSalaries(Company c, String city, int n) {
        List<Job> l = new ArrayList<>();
        for (Job j : d.jobsOf(c.id)) if (city.isEmpty() || city.equals(j.city)) l.add(j);
        List<Object> out = new ArrayList<>();
        for (Job j : page(l, n, PAGE)) {
            out.add(m("jobID", j.id, "jobName", j.name, "jobWorkPlace", j.place, "salaryRange", j.pay + "元/月"));
        }
        return m("jobSalaryData", out, "nextPage", l.size() > n * PAGE ? n + 1 : 0);
    }

    // ---------------------------------------------------------------- 社区与资讯

    private static Object community(Map<String, String> q) {
        Company c = company(req(q, "cid"));
        List<Post> l = d.postsOf(c.id);
        List<Object> out = new ArrayList<>();
        for (Post p : page(l, num(q, "n"), PAGE)) out.add(post(p));
        return m("totalNum", l.size(), "communityList", out);
    }

    private static Object commentInfo(Map<String, String> q) {
        req(q, "type");
        Post p = d.post(req(q, "ID"));
        if (p == null) throw params();
        List<Object> replies = new ArrayList<>();
        for (Reply r : p.replies) {
            replies.add(m("userName", r.user, "userFigure", r.figure != null ? r.figure : figure("r" + p.id),
                    "time", r.time, "content", r.content));
        }
        return m("companyName", d.company(p.cid).name, "info", Collections.singletonList(post(p)),
                "replyList", replies);
    }

    private static Object newsList(Map<String, String> q) {
        Company c = company(req(q, "cid"));
        List<News> l = d.newsOf(c.id);
        List<Object> out = new ArrayList<>();
        for (News n : page(l, num(q, "n"), PAGE)) {
            out.add(m("newsID", n.id, "newsTitle", n.title, "newsContent", n.content, "nwesSite", n.site,
                    "newPublishTime", n.time, "newsURL", n.link ? DESKTOP + "/news/" + n.id + ".html" : ""));
        }
        return m("totalNum", l.size(), "newsList", out);
    }

    private static Object newsInfo(Map<String, String> q) {
        News n = news(req(q, "newsID"));
        return m("newsTitle", n.title, "newsSite", n.site, "newDate", n.time, "newsContent", n.content);
    }

    // ---------------------------------------------------------------- 搜索、附近、专辑

    private static Object search(Map<String, String> q) {
        String k = opt(q, "k"), a = opt(q, "a"), i = opt(q, "i"), t = opt(q, "t"), w = opt(q, "w");
        List<Company> base = new ArrayList<>();
        for (Company c : d.companies) {
            if (c.name.contains(k) && (a.isEmpty() || a.equals("全国") || a.equals(c.city))) base.add(c);
        }
        Map<String, Integer> industries = new LinkedHashMap<>(), types = new LinkedHashMap<>(),
                workers = new LinkedHashMap<>();
        List<Company> found = new ArrayList<>();
        for (Company c : base) {
            industries.merge(c.industry, 1, Integer::sum);
            types.merge(c.type, 1, Integer::sum);
            workers.merge(c.worker, 1, Integer::sum);
            if ((i.isEmpty() || i.equals(c.industry)) && (t.isEmpty() || t.equals(c.type))
                    && (w.isEmpty() || w.equals(c.worker) || c.welfare.contains(w))) found.add(c);
        }
        found.sort(Comparator.comparingInt((Company c) -> c.grade).reversed());
        List<Object> industryData = new ArrayList<>();
        for (Map.Entry<String, Integer> e : industries.entrySet()) {
            industryData.add(m("staticsName", e.getKey() + "(" + e.getValue() + ")", "staticsNameMini", e.getKey(),
                    "staticsStyle", "", "staticsUrl", DESKTOP + "/search/?i=" + enc(e.getKey())));
        }
        return m("companyTotal", s(found.size()), "companyData", infos(page(found, num(q, "nowPage"), PAGE)),
                "industryData", industryData, "type", statics(types, "t"), "worker", statics(workers, "w"));
    }

    private static List<Object> statics(Map<String, Integer> counts, String key) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            l.add(m("staticsName", e.getKey(), "staticsNum", s(e.getValue()),
                    "staticsUrl", DESKTOP + "/search/?" + key + "=" + enc(e.getKey())));
        }
        return l;
    }

    private static Object nearBy(Map<String, String> q) {
        double lng, lat;
        try {
            lng = Double.parseDouble(req(q, "lng"));
            lat = Double.parseDouble(req(q, "lat"));
        } catch (NumberFormatException e) {
            throw params();
        }
        Map<Company, Double> dist = new HashMap<>();
        for (Company c : d.companies) dist.put(c, km(lat, lng, c.lat, c.lng));
        List<Company> l = new ArrayList<>(d.companies);
        l.sort(Comparator.comparingDouble(dist::get));
        List<Object> out = new ArrayList<>();
        for (Company c : page(l, num(q, "n"), PAGE)) {
            out.add(m("companyID", c.id, "companyName", c.name, "companyURL", url(c), "companyLogo", logo(c),
                    "totalGrade", s(c.grade), "mobileTotalViewNum", s(c.views), "followNum", s(d.followNum(c)),
                    "address", c.address, "distance", String.format(Locale.US, "%.2f", dist.get(c)),
                    "impressionList", impressions(c)));
        }
        return m("total", s(l.size()), "nearbyCompanyList", out);
    }

    /** 两点间的球面距离（公里） */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** 没有 id：专辑列表；有 id：该专辑和它的公司 */
    private static Object album(Map<String, String> q) {
        int n = num(q, "n");
        if (!opt(q, "id").isEmpty()) {
            Album a = albumOf(q.get("id"));
            List<Company> l = new ArrayList<>();
            for (String cid : a.cids) l.add(d.company(cid));
            return m("totalNum", s(l.size()), "albumTitle", a.title, "albumDesc", a.desc,
                    "albumFollowNum", s(d.followCount("album", a.id)), "companyNum", s(l.size()),
                    "pubilcTime", a.time, "companyList", infos(page(l, n, PAGE)));
        }
        List<Album> l = new ArrayList<>(d.albums);
        l.sort((x, y) -> y.time.compareTo(x.time));
        List<Object> out = new ArrayList<>();
        for (Album a : page(l, n, PAGE)) {
            out.add(m("albumID", a.id, "albumTitle", a.title, "albumDesc", a.desc, "companyNum", s(a.cids.size()),
                    "albumLogoURL", albumLogo(a), "isNewCompanyNum", s(a.newNum),
                    "albumFollowNum", s(d.followCount("album", a.id)), "pubilcTime", a.time));
        }
        return m("totalNum", s(l.size()), "albumList", out);
    }

    // ---------------------------------------------------------------- 用户

    /** 同一平台账号（type + openID）总是同一个 userID；userToken 随平台 token 变 */
    private static Object login(Map<String, String> q) {
        String key = req(q, "type") + "|" + req(q, "openID");
        String token = req(q, "token");
        String[] a = d.accounts.computeIfAbsent(key, x -> new String[]{String.valueOf(d.nextUser++), ""});
        a[1] = UUID.nameUUIDFromBytes((key + "|" + token).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        return m("userID", a[0], "userToken", a[1]);
    }

    private static Object userFollow(Map<String, String> q) {
        String u = req(q, "userID");
        return m("companyTotalNum", s(d.followsOf(u, "company").size()),
                "albumTotalNum", s(d.followsOf(u, "album").size()),
                "rankingTotalNum", s(d.followsOf(u, "rank").size()));
    }

    private static Object followStatus(Map<String, String> q) {
        String type = req(q, "type");
        List<Object> l = new ArrayList<>();
        for (Follow f : d.followsOf(req(q, "userID"), type)) {
            if (type.equals("company")) l.add(m("companyID", f.target, "followID", f.id));
            else if (type.equals("album")) l.add(m("albumID", f.target, "followID", f.id));
            else l.add(rankFollow(f));
        }
        switch (type) {
            case "company": return m("companyList", l);
            case "album": return m("albumList", l);
            case "rank": return m("rankList", l);
            default: throw params();
        }
    }

    private static Object followList(Map<String, String> q) {
        String type = req(q, "type");
        if (!Arrays.asList("company", "album", "rank").contains(type)) throw params();
        List<Object> l = new ArrayList<>();
        for (Follow f : d.followsOf(req(q, "userID"), type)) {
            if (type.equals("company")) {
                Company c = d.company(f.target);
                List<Job> jobs = d.jobsOf(c.id);
                l.add(m("companyID", c.id, "companyName", c.name, "logoURL", logo(c),
                        "jobLastSnatchDay", jobs.isEmpty() ? 0
                                : ChronoUnit.DAYS.between(LocalDate.parse(jobs.get(0).time), LocalDate.now()),
                        "photoNum", c.photos.size(), "reviewNum", d.postsOf(c.id).size()));
            } else if (type.equals("album")) {
                Album a = d.album(f.target);
                l.add(m("albumID", a.id, "albumLogoURL", albumLogo(a), "albumTitle", a.title,
                        "companyNum", a.cids.size(), "albumFollowNum", d.followCount("album", a.id),
                        "lastUpdateTime", a.time));
            } else {
                l.add(rankFollow(f));
            }
        }
        return m("list", l);
    }

    private static Object rankFollow(Follow f) {
        return m("followID", f.id, "cityName", f.city, "industryName", f.industry);
    }

    /** 用户订阅的关键词，和订阅城市里名称含关键词的岗位 */
    private static Object jobList(Map<String, String> q) {
        String u = req(q, "userID");
        List<Object> subs = new ArrayList<>(), jobs = new ArrayList<>();
        List<Sub> mine = new ArrayList<>();
        for (Sub s : d.subs) {
            if (s.userID.equals(u)) {
                mine.add(s);
                subs.add(m("subscribeID", s.id, "jobKw", s.jobKw));
            }
        }
        List<Job> all = new ArrayList<>(d.jobs);
        all.sort((a, b) -> b.time.compareTo(a.time));
        for (Job j : all) {
            for (Sub s : mine) {
                if (s.cityKw.equals(j.city) && j.name.toLowerCase().contains(s.jobKw.toLowerCase())) {
                    Company c = d.company(j.cid);
                    jobs.add(m("jobID", j.id, "jobName", j.name, "jobReruireStr", require(j), "addTime", j.time,
                            "companyName", c.name, "logoURL", logo(c)));
                    break;
                }
            }
        }
        return m("jobList", subs, "companyJobList", jobs);
    }

    private static Object share(Map<String, String> q) {
        String type = req(q, "type");
        switch (type) {
            case "company": {
                Company c = company(req(q, "cid"));
                return m("doc", c.name + "：" + (c.summary.isEmpty() ? c.intro : c.summary) + "，"
                        + d.followNum(c) + "人关注", "url", url(c));
            }
            case "album": {
                Album a = albumOf(req(q, "aid"));
                return m("doc", "专辑「" + a.title + "」：" + a.desc + "，收录" + a.cids.size() + "家公司",
                        "url", DESKTOP + "/album/" + a.id + ".html");
            }
            case "job": {
                Job j = job(req(q, "jobID"));
                return m("doc", d.company(j.cid).name + "招聘" + j.name + "，" + j.pay + "元/月，" + j.place,
                        "url", DESKTOP + "/job/" + j.id + ".html");
            }
            default: {
                String city = req(q, "cityKw");
                List<Company> l = ranked(city, type, "");
                StringBuilder doc = new StringBuilder(city + (type.equals("companyRank") ? "公司热度榜"
                        : type.equals("companyFans") ? "公司关注榜" : "公司口碑榜"));
                for (int i = 0; i < Math.min(3, l.size()); i++) doc.append(i == 0 ? "：" : "，").append(i + 1).append(".").append(l.get(i).name);
                return m("doc", doc.toString(), "url", DESKTOP + "/rank/?city=" + enc(city) + "&type=" + type);
            }
        }
    }

    // ---------------------------------------------------------------- /open/process/：按 formAction

    private static Object process(Map<String, String> q) {
        Object result;
        switch (req(q, "formAction")) {
            case "company_follow_companyFollow":
                result = follow(req(q, "userID"), "company", company(req(q, "companyID")).id, null, null);
                break;
            case "company_follow_cancelCompanyFollow":
                result = unfollow(req(q, "userID"), "company", req(q, "companyID"));
                break;
            case "company_album_followAlbum":
                result = follow(req(q, "userID"), "album", albumOf(req(q, "albumID")).id, null, null);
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
                result = d.follows.removeIf(f -> f.userID.equals(u) && f.kind.equals("rank") && f.id.equals(id)) ? 1 : 0;
                break;
            }
            case "company_comment_submitComment": {
                String u = req(q, "userID");
                Post p = new Post();
                p.id = d.newId();
                p.cid = company(req(q, "companyID")).id;
                p.content = req(q, "comment");
                p.type = "comment";
                p.user = "Y".equals(q.get("nickName")) ? "匿名用户" : "用户" + u;
                p.figure = figure(u);
                p.time = now();
                p.title = p.advantage = p.defect = p.suggestion = "";
                try {
                    p.grade = Math.round(Float.parseFloat(opt(q, "totalGrade").isEmpty() ? "0" : q.get("totalGrade")));
                } catch (NumberFormatException e) {
                    throw params();
                }
                d.posts.add(p);
                result = p.id;
                break;
            }
            case "company_comment_replyComment": {
                String u = req(q, "userID");
                Post p = d.post(req(q, "commentID"));
                if (p == null) throw params();
                Reply r = new Reply();
                r.user = "用户" + u;
                r.figure = figure(u);
                r.time = now();
                r.content = req(q, "content");
                p.replies.add(r);
                result = d.newId();
                break;
            }
            case "company_comment_changeGoodNum": {
                Post p = d.post(req(q, "commentID"));
                if (p == null) throw params();
                String key = d.userOfToken(opt(q, "userToken")) + "|" + p.id;
                if ("1".equals(req(q, "good"))) {
                    if (d.likes.add(key)) p.likes++;
                } else if (d.likes.remove(key)) {
                    p.likes--;
                }
                result = p.likes;
                break;
            }
            case "subscribe_user_job": {
                String u = req(q, "userID"), kw = req(q, "jobKw"), city = req(q, "cityKw");
                Sub s = null;
                for (Sub o : d.subs) if (o.userID.equals(u) && o.jobKw.equals(kw) && o.cityKw.equals(city)) s = o;
                if (s == null) {
                    s = new Sub();
                    s.id = d.newId();
                    s.userID = u;
                    s.jobKw = kw;
                    s.cityKw = city;
                    d.subs.add(s);
                }
                result = Integer.parseInt(s.id);
                break;
            }
            case "subscribe_user_cancleJob": {
                String u = req(q, "userID"), id = req(q, "subscribeID");
                result = d.subs.removeIf(s -> s.userID.equals(u) && s.id.equals(id)) ? 1 : 0;
                break;
            }
            case "system_user_feedback":
                d.feedback.add(m("contact", req(q, "contact"), "content", req(q, "content"), "appVS", opt(q, "appVS"),
                        "systemVS", opt(q, "systemVS"), "phoneModel", opt(q, "phoneModel"), "time", now()));
                result = "1";
                break;
            case "system_user_checkVS":
                req(q, "version");
                return m("param", m("version", d.update.version, "content", d.update.content,
                        "updateURL", baseUrl() + d.update.file));
            case "system_notice_receive":
                d.pushOff.computeIfAbsent(req(q, "userID"), x -> new HashSet<>()).remove(req(q, "type"));
                result = 1;
                break;
            case "system_notice_unReceive":
                d.pushOff.computeIfAbsent(req(q, "userID"), x -> new HashSet<>()).add(req(q, "type"));
                result = 1;
                break;
            default:
                throw params();
        }
        return m("result", result);
    }

    /** 关注，已关注时返回原来的 followID */
    private static int follow(String userID, String kind, String target, String city, String industry) {
        for (Follow f : d.followsOf(userID, kind)) if (f.target.equals(target)) return Integer.parseInt(f.id);
        Follow f = new Follow();
        f.id = d.newId();
        f.userID = userID;
        f.kind = kind;
        f.target = target;
        f.city = city;
        f.industry = industry;
        d.follows.add(f);
        return Integer.parseInt(f.id);
    }

    /** 取消关注：1 已取消，0 本来没关注 */
    private static int unfollow(String userID, String kind, String target) {
        return d.follows.removeIf(f -> f.userID.equals(userID) && f.kind.equals(kind) && f.target.equals(target)) ? 1 : 0;
    }

    // ---------------------------------------------------------------- 条目

    /** 列表里的一家公司（domain.CompanyInfo） */
    private static List<Object> infos(List<Company> l) {
        List<Object> out = new ArrayList<>();
        for (Company c : l) {
            List<Object> photos = new ArrayList<>();
            for (int i = 0; i < c.photos.size(); i++) {
                photos.add(m("photoID", photoId(c, i), "companyPhotoPath", photo(c, i, "l"),
                        "companyMiddlePhotoPath", photo(c, i, "m"), "companySmallPhotoPath", photo(c, i, "s")));
            }
            out.add(m("companyID", c.id, "companyName", c.name, "companyURL", url(c), "companyLogo", logo(c),
                    "veryGood", s(veryGood(c)), "companyGrade", c.grade, "viewNum", s(c.views),
                    "followNum", s(d.followNum(c)), "commentNum", s(d.postsOf(c.id).size()),
                    "jobNum", s(d.jobsOf(c.id).size()), "companySalaryNum", s(d.salariesOf(c.id).size()),
                    "photoNum", s(c.photos.size()), "reviewTotalNum", s(d.ratedOf(c.id).size()),
                    "impressionList", impressions(c), "photoList", photos));
        }
        return out;
    }

    /** 福利标签作印象（domain.ImpressionList）；impressionNum 是有这个标签的公司数 */
    private static List<Object> impressions(Company c) {
        String[] colors = {"#f0883a", "#3ab0f0", "#5cb85c", "#d9534f"};
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < c.welfare.size(); i++) {
            String tag = c.welfare.get(i);
            int n = 0;
            for (Company o : d.companies) if (o.welfare.contains(tag)) n++;
            l.add(m("impressionID", s(i + 1), "color", colors[i % colors.length], "impression", tag,
                    "impressionURL", DESKTOP + "/search/?w=" + enc(tag), "mobileNum", false, "impressionNum", s(n)));
        }
        return l;
    }

    /** 公司照片（domain.PhotoList） */
    private static List<Object> photoList(Company c) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < c.photos.size(); i++) {
            l.add(m("photoID", s(photoId(c, i)), "desc", c.name + " " + c.photos.get(i).get(0),
                    "addTime", c.photos.get(i).get(1), "label", c.photos.get(i).get(0),
                    "companyMiddlePhotoPath", photo(c, i, "m"), "companySmallPhotoPath", photo(c, i, "s")));
        }
        return l;
    }

    /** 帖子（domain.CompanyCommunity） */
    private static Object post(Post p) {
        return m("commentID", p.id, "companyID", p.cid, "type", p.type, "userName", p.user,
                "userFigure", p.figure != null ? p.figure : figure("p" + p.id), "time", p.time,
                "commentNum", s(p.replies.size()), "favoriteNum", s(p.likes),
                "totalGrade", p.grade > 0 ? s(p.grade) : "", "title", p.title, "content", p.content,
                "advantage", p.advantage, "defect", p.defect, "suggestion", p.suggestion);
    }

    private static String require(Job j) {
        List<String> l = new ArrayList<>();
        if (!j.degree.isEmpty()) l.add(j.degree);
        if (!j.age.isEmpty()) l.add(j.age);
        return l.isEmpty() ? "--" : String.join(" | ", l);
    }

    /** 4 星及以上的评价数 */
    private static int veryGood(Company c) {
        int n = 0;
        for (Post p : d.ratedOf(c.id)) if (p.grade >= 4) n++;
        return n;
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

    private static List<Company> inCity(String city) {
        List<Company> l = new ArrayList<>();
        for (Company c : d.companies) if (c.city.equals(city)) l.add(c);
        return l;
    }

    private static Company company(String cid) {
        Company c = d.company(cid);
        if (c == null) throw new ApiError("2002", "公司不存在或无效");
        return c;
    }

    private static Job job(String jid) {
        Job j = d.job(jid);
        if (j == null) throw new ApiError("2003", "职位不存在或无效");
        return j;
    }

    private static Album albumOf(String id) {
        Album a = d.album(id);
        if (a == null) throw params();
        return a;
    }

    private static News news(String id) {
        for (News n : d.news) if (n.id.equals(id)) return n;
        throw params();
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
        String v = q.get(key);
        return v == null ? "" : v;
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

    private static float percent(int part, int total) {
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

    /** 下载用的小文件 */
    private static byte[] apk() {
        byte[] b = new byte[16 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i % 251);
        return b;
    }

    /** 8x8 的单色 PNG */
    private static byte[] png() {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int x = 0; x < 8; x++) {
                raw.write(0xc8);
                raw.write(0xd2);
                raw.write(0xdc);
            }
        }
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
                raw.writeTo(dz);
            }
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
