package apistub;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's web API (with ApiServer): the data file data.json and what users do
 * while the server runs (sign-ins, follows, job subscriptions, posts, replies, likes, feedback,
 * push settings). A fresh load is the state reset() restores.
 */
class ApiData {

    static class Company {
        String id, name, city, industry, type, worker, gain, address, homePage, phone, email,
                linkMan, awardName, summary, intro;
        List<String> welfare;
        int grade, views, follows, awardRank;
        double lat, lng;
        List<Product> products;
        /** [label, addTime] */
        List<List<String>> photos;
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

    /** 关注：kind 为 company / album / rank；target 是公司或专辑 id，rank 用 city 和 industry */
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

    // 运行中的用户状态
    transient Map<String, String[]> accounts = new HashMap<>(); // "type|openID" -> {userID, userToken}
    transient List<Follow> follows = new ArrayList<>();
    transient List<Sub> subs = new ArrayList<>();
    transient Set<String> likes = new HashSet<>(); // "user|commentID"
    transient List<Object> feedback = new ArrayList<>();
    transient Map<String, Set<String>> pushOff = new HashMap<>(); // userID -> 关闭的推送类型
    transient int nextUser = 10001;
    transient int nextId = 9001;

    static ApiData load() {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, ApiData.class); // 用户状态由字段初值开始
        } catch (java.io.IOException e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    Company company(String id) {
        for (Company c : companies) if (c.id.equals(id)) return c;
        return null;
    }

    Job job(String id) {
        for (Job j : jobs) if (j.id.equals(id)) return j;
        return null;
    }

    Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    Album album(String id) {
        for (Album a : albums) if (a.id.equals(id)) return a;
        return null;
    }

    List<Job> jobsOf(String cid) {
        List<Job> l = new ArrayList<>();
        for (Job j : jobs) if (j.cid.equals(cid)) l.add(j);
        l.sort((a, b) -> b.time.compareTo(a.time));
        return l;
    }

    List<Salary> salariesOf(String cid) {
        List<Salary> l = new ArrayList<>();
        for (Salary s : salaries) if (s.cid.equals(cid)) l.add(s);
        l.sort((a, b) -> b.time.compareTo(a.time));
        return l;
    }

    /** 公司的帖子，新的在前 */
    List<Post> postsOf(String cid) {
        List<Post> l = new ArrayList<>();
        for (Post p : posts) if (p.cid.equals(cid)) l.add(p);
        l.sort((a, b) -> b.time.compareTo(a.time));
        return l;
    }

    /** 打分的帖子（长评、短评；提问不打分） */
    List<Post> ratedOf(String cid) {
        List<Post> l = new ArrayList<>();
        for (Post p : postsOf(cid)) if (p.grade > 0) l.add(p);
        return l;
    }

    List<News> newsOf(String cid) {
        List<News> l = new ArrayList<>();
        for (News n : news) if (n.cid.equals(cid)) l.add(n);
        l.sort((a, b) -> b.time.compareTo(a.time));
        return l;
    }

    List<Follow> followsOf(String userID, String kind) {
        List<Follow> l = new ArrayList<>();
        for (Follow f : follows) if (f.userID.equals(userID) && f.kind.equals(kind)) l.add(f);
        return l;
    }

    int followCount(String kind, String target) {
        int n = 0;
        for (Follow f : follows) if (f.kind.equals(kind) && f.target.equals(target)) n++;
        return n;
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
