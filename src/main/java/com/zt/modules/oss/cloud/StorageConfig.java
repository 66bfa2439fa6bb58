/*
 * Carries the primary local storage settings that LocalStorageService reads. localPath is the root
 * directory joined with each record's relative path, localDomain begins the URL returned by
 * upload, and localPrefix goes to getPath when a path is built from a suffix. The type field takes
 * part only in equals, hashCode and toString. Equality, hashing and toString all compare the four
 * fields by value.
 */
package com.zt.modules.oss.cloud;

import java.io.Serializable;

/**
 * 存储配置
 */
public class StorageConfig implements Serializable {
    /**
     * 存储类型
     */
    private String type;

    /**
     * 本地http拓站访问 URL路径
     */
    private String localDomain;
    /**
     * 本地访问路径前缀
     */
    private String localPrefix;
    /**
     * 本地存储文件目录
     */
    private String localPath;
    public String getType() {
        return type;
    }

    public String getLocalDomain() {
        return localDomain;
    }

    public String getLocalPrefix() {
        return localPrefix;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setLocalDomain(final String localDomain) {
        this.localDomain = localDomain;
    }

    public void setLocalPrefix(final String localPrefix) {
        this.localPrefix = localPrefix;
    }

    public void setLocalPath(final String localPath) {
        this.localPath = localPath;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof StorageConfig)) {
            return false;
        } else {
            StorageConfig other = (StorageConfig)o;
            // Asking the other object's canEqual lets a subclass decline to be equal to a plain
            // StorageConfig, so the result is the same whichever side equals is called on.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // A matching type breaks out of the labelled block and comparison goes on to
                // localDomain; a mismatch, including null against non-null, falls through to
                // return false. The later fields apply the same test as plain ifs.
                typeMatches: {
                    Object this$type = this.getType();
                    Object other$type = other.getType();
                    if (this$type == null) {
                        if (other$type == null) {
                            break typeMatches;
                        }
                    } else if (this$type.equals(other$type)) {
                        break typeMatches;
                    }

                    return false;
                }

                Object this$localDomain = this.getLocalDomain();
                Object other$localDomain = other.getLocalDomain();
                if (this$localDomain == null) {
                    if (other$localDomain != null) {
                        return false;
                    }
                } else if (!this$localDomain.equals(other$localDomain)) {
                    return false;
                }

                Object this$localPrefix = this.getLocalPrefix();
                Object other$localPrefix = other.getLocalPrefix();
                if (this$localPrefix == null) {
                    if (other$localPrefix != null) {
                        return false;
                    }
                } else if (!this$localPrefix.equals(other$localPrefix)) {
                    return false;
                }

                Object this$localPath = this.getLocalPath();
                Object other$localPath = other.getLocalPath();
                if (this$localPath == null) {
                    if (other$localPath != null) {
                        return false;
                    }
                } else if (!this$localPath.equals(other$localPath)) {
                    return false;
                }

                // Reached only when all four fields matched, either as equal strings or as both
                // null.
                return true;
            }
        }
    }

    /**
     * True for any StorageConfig, including subclass instances; a subclass overrides this to
     * restrict what it treats as comparable.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof StorageConfig;
    }

    public int hashCode() {
        // Uses the same scheme as equals: each field adds result*59 plus its hash, or 43 when
        // null. Because equals and hashCode read exactly the same four fields, two equal configs
        // always produce the same hash.
        int PRIME = 59;
        int result = 1;
        Object $type = this.getType();
        // The four values are folded in order, so a config with type "a" and domain "b" hashes
        // differently from one with type "b" and domain "a".
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        Object $localDomain = this.getLocalDomain();
        result = result * PRIME + ($localDomain == null ? 43 : $localDomain.hashCode());
        Object $localPrefix = this.getLocalPrefix();
        result = result * PRIME + ($localPrefix == null ? 43 : $localPrefix.hashCode());
        Object $localPath = this.getLocalPath();
        result = result * PRIME + ($localPath == null ? 43 : $localPath.hashCode());
        return result;
    }

    public String toString() {
        // Lists all four fields in declaration order; null fields print as the word null.
        return "StorageConfig(type=" + this.getType() + ", localDomain=" + this.getLocalDomain() + ", localPrefix=" + this.getLocalPrefix() + ", localPath=" + this.getLocalPath() + ")";
    }
}
