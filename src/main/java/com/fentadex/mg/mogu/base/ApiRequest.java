/*
 * Sends DataLoader's buildPath through getUrl, so a request needs to override only one of the two
 * to set its path.
 */
package com.fentadex.mg.mogu.base;

/**
 * The base of the requests in api/: DataLoader under the name they extend. The subclasses give
 * their path under one of two hook names, buildPath or getUrl; both lead to the request.
 */
public abstract class ApiRequest<T> extends DataLoader<T> {

    @Override
    protected String buildPath(String requestPath) {
        // A subclass that overrides buildPath itself, as GameListRequest does, never calls getUrl.
        return getUrl(requestPath);
    }

    /**
     * The path after the service root for this argument; the argument itself unless overridden.
     */
    protected String getUrl(String requestPath) {
        return requestPath;
    }
}
