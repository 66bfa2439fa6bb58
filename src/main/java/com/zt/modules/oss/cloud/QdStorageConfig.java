/*
 * Holds the extension local-storage settings as four mutable strings with value-based equals,
 * hashCode and toString. LocalStorageService joins qdLocalPath with each QdSysOss path to find the
 * files that qdContent reads. Equality and hashing cover all four fields, so configs with equal
 * values behave as one key in hashed collections, provided no setter runs while a config is stored
 * in one.
 */
package com.zt.modules.oss.cloud;

import java.io.Serializable;

/**
 * QdStorageConfig 扩展本地存储配置
 */
public class QdStorageConfig implements Serializable {
    private String qdType;
    private String qdLocalDomain;
    private String qdLocalPrefix;
    /**
     * Root directory that qdContent joins with a separator and a record's relative path.
     */
    private String qdLocalPath;
    public String getQdType() {
        return qdType;
    }

    public String getQdLocalDomain() {
        return qdLocalDomain;
    }

    public String getQdLocalPrefix() {
        return qdLocalPrefix;
    }

    public String getQdLocalPath() {
        return qdLocalPath;
    }

    public void setQdType(final String qdType) {
        this.qdType = qdType;
    }

    public void setQdLocalDomain(final String qdLocalDomain) {
        this.qdLocalDomain = qdLocalDomain;
    }

    public void setQdLocalPrefix(final String qdLocalPrefix) {
        this.qdLocalPrefix = qdLocalPrefix;
    }

    public void setQdLocalPath(final String qdLocalPath) {
        this.qdLocalPath = qdLocalPath;
    }

    /**
     * Two configs are equal only when all four fields match. A null field equals only null. The
     * labelled block on qdType is the same check as the ones below.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof QdStorageConfig)) {
            return false;
        } else {
            QdStorageConfig other = (QdStorageConfig)o;
            // canEqual is asked of the other object, so a subclass that overrides canEqual can
            // refuse equality with a plain QdStorageConfig, which keeps a.equals(b) and
            // b.equals(a) in agreement.
            if (!other.canEqual(this)) {
                return false;
            } else {
                qdTypeMatches: {
                    Object this$qdType = this.getQdType();
                    Object other$qdType = other.getQdType();
                    if (this$qdType == null) {
                        if (other$qdType == null) {
                            break qdTypeMatches;
                        }
                    } else if (this$qdType.equals(other$qdType)) {
                        break qdTypeMatches;
                    }

                    return false;
                }

                Object this$qdLocalDomain = this.getQdLocalDomain();
                Object other$qdLocalDomain = other.getQdLocalDomain();
                if (this$qdLocalDomain == null) {
                    if (other$qdLocalDomain != null) {
                        return false;
                    }
                } else if (!this$qdLocalDomain.equals(other$qdLocalDomain)) {
                    return false;
                }

                Object this$qdLocalPrefix = this.getQdLocalPrefix();
                Object other$qdLocalPrefix = other.getQdLocalPrefix();
                if (this$qdLocalPrefix == null) {
                    if (other$qdLocalPrefix != null) {
                        return false;
                    }
                } else if (!this$qdLocalPrefix.equals(other$qdLocalPrefix)) {
                    return false;
                }

                Object this$qdLocalPath = this.getQdLocalPath();
                Object other$qdLocalPath = other.getQdLocalPath();
                if (this$qdLocalPath == null) {
                    if (other$qdLocalPath != null) {
                        return false;
                    }
                } else if (!this$qdLocalPath.equals(other$qdLocalPath)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * True for any QdStorageConfig, including subclass instances; a subclass narrows this to limit
     * what it compares equal to.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QdStorageConfig;
    }

    public int hashCode() {
        // Each field is folded in as result*59 plus its hash, with 43 used for a null field; with
        // all four fields null the result is ((((1*59+43)*59+43)*59+43)*59+43) = 21100921. With
        // real strings the products wrap around the int range, which Java int arithmetic allows
        // without error.
        int PRIME = 59;
        int result = 1;
        Object $qdType = this.getQdType();
        // Field order matters: swapping two field values changes the hash even though the set of
        // values is the same.
        result = result * PRIME + ($qdType == null ? 43 : $qdType.hashCode());
        Object $qdLocalDomain = this.getQdLocalDomain();
        result = result * PRIME + ($qdLocalDomain == null ? 43 : $qdLocalDomain.hashCode());
        Object $qdLocalPrefix = this.getQdLocalPrefix();
        result = result * PRIME + ($qdLocalPrefix == null ? 43 : $qdLocalPrefix.hashCode());
        Object $qdLocalPath = this.getQdLocalPath();
        result = result * PRIME + ($qdLocalPath == null ? 43 : $qdLocalPath.hashCode());
        return result;
    }

    public String toString() {
        // Null fields appear as the word null, because string concatenation converts null that
        // way.
        return "QdStorageConfig(qdType=" + this.getQdType() + ", qdLocalDomain=" + this.getQdLocalDomain() + ", qdLocalPrefix=" + this.getQdLocalPrefix() + ", qdLocalPath=" + this.getQdLocalPath() + ")";
    }
}
