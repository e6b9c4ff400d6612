/*
 * An ad error given as a numeric code and a message.
 */
package cn.alletia.nga.ad;

public interface NGAdError {
    int getCode();

    String getMsg();
}
