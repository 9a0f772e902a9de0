/*
 * Gives the app database's AppEntity type the name Apps in this package.
 */
package com.example.subsi.db.entity

typealias Apps = app.db.apps.AppEntity
