package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's entity: the descriptor a UMSocialService was made for.
 * Client listeners receive it on completion.
 */
public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
