package kd.ebg.aqap.business.file.atomic;

import kd.ebg.aqap.common.entity.biz.file.DownLoadFileRequest;

/**
 * Host-platform stand-in: the base of file download services.
 */
public abstract class AbstractDownloadImpl implements IDownload {
    public abstract boolean match(DownLoadFileRequest request);
}
