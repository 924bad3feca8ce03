// Stand-in for Tauri's Android library, which no registry serves: the marker for invoke argument classes.
package app.tauri.annotation

@Target(AnnotationTarget.CLASS)
annotation class InvokeArg
