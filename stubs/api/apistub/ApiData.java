package apistub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the app's web API (with ApiServer): the data file data.json and what users do
 * while the server runs (sign-ins, follows, job subscriptions, posts, replies, likes, feedback,
 * push settings). A fresh load is the state reset() restores.
 */
class ApiData {

    static class Company {
        String id, name, city, industry, type, worker, gain, address, homePage, phone, email, linkMan, awardName,
                summary, intro;
        List<String> welfare;
        int grade, views, follows, awardRank;
        double lat, lng;
        List<Product> products;
        List<List<String>> photos; // [label, addTime]
    }

    static class Product {
        String name, desc;
    }

    static class Job {
        String id, cid, name, city, place, degree, age, pay, num, time, content;
    }

    static class Salary {
        String cid, job, city, years, time;
        int salary;
        boolean bonus, overtime;
    }

    static class Post {
        String id, cid, type, user, figure, time, title, content, advantage, defect, suggestion;
        int grade, likes;
        List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        String user, figure, time, content;
    }

    static class News {
        String id, cid, title, site, time, content;
        boolean link;
    }

    static class Album {
        String id, title, desc, time;
        int newNum;
        List<String> cids;
    }

    static class Update {
        String version, content, file;
    }

    /** 关注：kind 为 company / album / rank；target 是公司或专辑 id，rank 为 "city|industry" */
    static class Follow {
        String id, userID, kind, target, city, industry;
    }

    /** 岗位订阅：关键词和城市 */
    static class Sub {
        String id, userID, jobKw, cityKw;
    }

    // data.json
    List<String> cities, hotCities, industries, hotIndustries;
    Update update;
    List<Company> companies;
    List<Job> jobs;
    List<Salary> salaries;
    List<Post> posts;
    List<News> news;
    List<Album> albums;

    // 运行中的用户状态（Gson 不读 transient，由这些初值开始）
    transient Map<String, String[]> accounts = new HashMap<>(); // "type|openID" -> {userID, userToken}
    transient List<Follow> follows = new ArrayList<>();
    transient List<Sub> subs = new ArrayList<>();
    transient Set<String> likes = new HashSet<>(); // "user|commentID"
    transient List<Object> feedback = new ArrayList<>();
    transient Map<String, Set<String>> pushOff = new HashMap<>(); // userID -> 关掉的推送类型
    transient int nextUser = 10001, nextId = 9001;

    static ApiData load() {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, ApiData.class);
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    static <T> List<T> where(List<T> l, Predicate<T> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    /** 按 key 从新到旧 */
    static <T> List<T> newest(List<T> l, Function<T, String> key) {
        l.sort(Comparator.comparing(key).reversed());
        return l;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    Company company(String id) {
        for (Company c : companies) if (c.id.equals(id)) return c;
        throw new ApiServer.ApiError("2002", "公司不存在或无效");
    }

    Job job(String id) {
        for (Job j : jobs) if (j.id.equals(id)) return j;
        throw new ApiServer.ApiError("2003", "职位不存在或无效");
    }

    Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        throw ApiServer.params();
    }

    Album album(String id) {
        for (Album a : albums) if (a.id.equals(id)) return a;
        throw ApiServer.params();
    }

    News newsItem(String id) {
        for (News n : news) if (n.id.equals(id)) return n;
        throw ApiServer.params();
    }

    List<Company> inCity(String city) {
        return where(companies, c -> c.city.equals(city));
    }

    List<Job> jobsOf(String cid) {
        return newest(where(jobs, j -> j.cid.equals(cid)), j -> j.time);
    }

    List<Salary> salariesOf(String cid) {
        return newest(where(salaries, s -> s.cid.equals(cid)), s -> s.time);
    }

    List<Post> postsOf(String cid) {
        return newest(where(posts, p -> p.cid.equals(cid)), p -> p.time);
    }

    /** 打了分的帖子（长评、短评；提问不打分） */
    List<Post> ratedOf(String cid) {
        return where(postsOf(cid), p -> p.grade > 0);
    }

    List<News> newsOf(String cid) {
        return newest(where(news, n -> n.cid.equals(cid)), n -> n.time);
    }

    List<Follow> followsOf(String userID, String kind) {
        return where(follows, f -> f.userID.equals(userID) && f.kind.equals(kind));
    }

    int followCount(String kind, String target) {
        return where(follows, f -> f.kind.equals(kind) && f.target.equals(target)).size();
    }

    int followNum(Company c) {
        return c.follows + followCount("company", c.id);
    }

    /** 登录过的 userToken 对应的 userID，认不出时为 token 本身 */
    String userOfToken(String token) {
        for (String[] a : accounts.values()) if (a[1].equals(token)) return a[0];
        return token;
    }
}
