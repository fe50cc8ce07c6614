/*
 * Mutable holder of three strings naming a domain, a vote and the chosen option within that vote;
 * fields start null, and setters store values without checks.
 */
package cn.daltefen.shrd.ui.post.news.base.data;

public class VoteOptionBean {
    String domain;
    String option_id;
    String vote_id;

    public String getDomain() {
        return domain;
    }

    public String getOption_id() {
        return option_id;
    }

    public String getVote_id() {
        return vote_id;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public void setVote_id(String vote_id) {
        this.vote_id = vote_id;
    }
}
