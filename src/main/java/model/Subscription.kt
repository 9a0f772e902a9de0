/*
 * Lets this package refer to app.db.apps.AppEntity by the name Subscription.
 */
package model

typealias Subscription = app.db.apps.AppEntity
