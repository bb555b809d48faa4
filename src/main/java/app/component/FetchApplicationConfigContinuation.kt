package app.component
