/*
 * A Serializable value with Lombok-generated accessors and equality over its three strings.
 */
package com.weldemex.kuozhi.bean.study.goods;

import java.io.Serializable;

import lombok.Data;

/**
 * A mini-program's QR code: a title, a text, and the image's address.
 */
@Data
public class MpQrCode implements Serializable {
    private String title;
    private String content;
    private String imageUrl;
}
