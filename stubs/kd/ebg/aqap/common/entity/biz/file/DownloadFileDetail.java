package kd.ebg.aqap.common.entity.biz.file;

import lombok.Data;

/**
 * Host-platform stand-in: one file to download and its outcome.
 */
@Data
public class DownloadFileDetail {
    private String fileName;
    private String state;
    private String message;
}
