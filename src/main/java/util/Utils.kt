/*
 * Lets this package use utils.Utils and utils.AdDisplayCallback by name.
 */
package util

typealias Utils = utils.Utils

typealias AdDisplayCallback = utils.AdDisplayCallback
